package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Listens on Creatinhhotpost.SocketServerPORT from construction on and reads what DataSender
 * sends. Each file is saved under storeDir in a folder by kind (Images, Videos, Music, Apps,
 * Documents), added to Utils.finallist_pf_files, and reported to the listener on the main thread.
 * Only the newest receiver listens: building one closes the port of the one before.
 */
public class DataReceiver {
    private static final String TAG = "DataReceiver";
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "webp");
    private static final List<String> VIDEOS = Arrays.asList("3gp", "avi", "mp4", "flv", "mkv", "webm", "mov", "wmv", "mpeg");
    private static final List<String> MUSIC = Arrays.asList("mp3", "aac", "acc", "flac", "ogg", "mid", "xmf", "wav", "m4a", "amr");

    private static DataReceiver sCurrent;

    private final String mStoreDir;
    private final DataTransferListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ServerSocket mServerSocket;
    private Thread mAcceptThread;

    public DataReceiver(String storeDir, DataTransferListener listener) {
        mStoreDir = storeDir;
        mListener = listener;
        synchronized (DataReceiver.class) {
            if (sCurrent != null) {
                sCurrent.close();
            }
            sCurrent = this;
            try {
                mServerSocket = new ServerSocket();
                mServerSocket.setReuseAddress(true);
                mServerSocket.bind(new InetSocketAddress(Creatinhhotpost.SocketServerPORT));
            } catch (IOException e) {
                Log.e(TAG, "cannot listen on port " + Creatinhhotpost.SocketServerPORT, e);
                return;
            }
            mAcceptThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    accept();
                }
            });
            mAcceptThread.start();
        }
    }

    /** Stops listening; transfers already under way go on to their end. */
    void close() {
        try {
            mServerSocket.close();
        } catch (IOException ignored) {
        }
        // The port is free only once the thread blocked in accept() has left it.
        if (mAcceptThread != null) {
            try {
                mAcceptThread.join();
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Each connection is read in its own thread, so close() never waits for a transfer. */
    private void accept() {
        while (true) {
            final Socket socket;
            try {
                socket = mServerSocket.accept();
            } catch (IOException e) {
                return; // closed
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    receive(socket);
                }
            }).start();
        }
    }

    private void receive(Socket socket) {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (receiveItem(in)) {
            }
        } catch (IOException e) {
            Log.e(TAG, "transfer broken off", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Reads one item and saves it. False when the sender has closed the connection before an item.
     */
    private boolean receiveItem(DataInputStream in) throws IOException {
        int headerLength;
        try {
            headerLength = in.readInt();
        } catch (EOFException e) {
            return false;
        }
        byte[] header = new byte[headerLength];
        in.readFully(header);
        Properties props = new Properties();
        props.load(new ByteArrayInputStream(header));
        final MediaItem item = new MediaItem(props);
        final long total = in.readLong();

        File dir = new File(mStoreDir, folderFor(item.mTitle));
        dir.mkdirs();
        // Only the name is taken from the sender, so the file stays inside its folder.
        final File file = freeFile(dir, new File(item.mTitle).getName());
        item.mData = file.getAbsolutePath();
        item.mTitle = file.getName();
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onBegin(item);
            }
        });

        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            long done = 0;
            int lastPercent = -1;
            while (done < total) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, total - done));
                if (read < 0) {
                    throw new EOFException(item.mTitle + " ended early");
                }
                out.write(buffer, 0, read);
                done += read;
                int percent = (int) (done * 100 / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    final long current = done;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgress(item, current, total);
                        }
                    });
                }
            }
            out.close();
        } catch (IOException e) {
            out.close();
            file.delete();
            throw e;
        }

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // onEnd reads the received file from this list.
                Utils.finallist_pf_files.add(file);
                mListener.onEnd(item);
            }
        });
        return true;
    }

    /**
     * Creates and returns an empty file in dir under the given name, or, when that is taken, under
     * the first free one of "name(1).ext", "name(2).ext" and so on, so no file is replaced.
     */
    private static File freeFile(File dir, String name) throws IOException {
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        File file = new File(dir, name);
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(dir, base + "(" + i + ")" + ext);
        }
        return file;
    }

    private static String folderFor(String name) {
        String ext = Utils.getFileExtension(name).toLowerCase();
        if (IMAGES.contains(ext)) {
            return "Images";
        } else if (VIDEOS.contains(ext)) {
            return "Videos";
        } else if (MUSIC.contains(ext)) {
            return "Music";
        } else if (ext.equals("apk")) {
            return "Apps";
        }
        return "Documents";
    }
}
