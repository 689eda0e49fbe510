package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Sends files over TCP to the Wi-Fi gateway (on a phone joined to the receiver's hotspot, the
 * receiver) on Creatinhhotpost.SocketServerPORT. Each file goes as a MediaItem: the length of its
 * Properties (MediaItem.COLUMNS, nulls left out), the Properties, the byte count, then the bytes.
 * DataReceiver reads this format. A toast tells the result.
 */
public class DataSender {
    private final Context mContext;

    public DataSender(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Sends the files off the main thread over one connection, then toasts how many were sent, or
     * that sending failed.
     */
    public void send(List<File> files) {
        final List<File> toSend = new ArrayList<>(files);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result;
                try {
                    result = sendAll(toSend) + " files sent";
                } catch (IOException e) {
                    result = "Sending failed: " + e.getMessage();
                }
                final String message = result;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }).start();
    }

    private int sendAll(List<File> files) throws IOException {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo == null || dhcpInfo.gateway == 0) {
            throw new IOException("not connected to a Wi-Fi network");
        }
        // The int holds the address in little-endian byte order.
        int gateway = dhcpInfo.gateway;
        InetAddress address = InetAddress.getByAddress(new byte[]{
                (byte) gateway, (byte) (gateway >> 8), (byte) (gateway >> 16), (byte) (gateway >> 24)});

        Socket socket = new Socket(address, Creatinhhotpost.SocketServerPORT);
        try {
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            for (File file : files) {
                writeItem(out, file);
            }
            out.flush();
        } finally {
            socket.close();
        }
        return files.size();
    }

    private void writeItem(DataOutputStream out, File file) throws IOException {
        MediaItem item = new MediaItem(file);
        // Values in the order of MediaItem.COLUMNS.
        Object[] values = {item.mId, item.mData, item.mTitle, item.mMimeType, item.mArtist,
                item.mAlbum, item.mSize, item.mDuration};
        Properties props = new Properties();
        for (int i = 0; i < MediaItem.COLUMNS.length; i++) {
            if (values[i] != null) {
                props.setProperty(MediaItem.COLUMNS[i], String.valueOf(values[i]));
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        props.store(header, null);
        out.writeInt(header.size());
        header.writeTo(out);

        out.writeLong(item.mSize);
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[64 * 1024];
            long left = item.mSize;
            while (left > 0) {
                int read = in.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (read < 0) {
                    throw new EOFException(file.getName() + " got shorter while sending");
                }
                out.write(buffer, 0, read);
                left -= read;
            }
        } finally {
            in.close();
        }
    }
}
