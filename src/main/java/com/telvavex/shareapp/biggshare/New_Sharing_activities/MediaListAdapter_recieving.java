/*
 * A list adapter that shows media items with their transfer state, and also acts as the
 * DataTransferListener that moves those states along during a transfer. Each item is wrapped once
 * and the same wrapper is held both in an ordered list, which gives the row order, and in a map
 * keyed by mId, which is used for lookups. Transfer callbacks find the wrapper by id, change its
 * state and progress, and call notifyDataSetChanged. onBegin adds the row and reveals progress
 * views on Creatinhhotpost. onEnd appends a RecevingModel to Creatinhhotpost.list and advances
 * Utils.increment, which indexes Utils.finallist_pf_files, so onEnd calls must arrive in that
 * list's order. Sender rows show a send button that forwards idle items, and receiver rows show an
 * icon chosen by file extension.
 */
package com.telvavex.shareapp.biggshare.New_Sharing_activities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvavex.shareapp.biggshare.NewAdapters.Model_Apps;
import com.telvavex.shareapp.biggshare.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The transfer code can report begin, progress and end straight to this adapter because it
 * implements DataTransferListener.
 */
public class MediaListAdapter_recieving extends BaseAdapter implements DataTransferListener {
    private static final String LOG_TAG = "MediaListAdapter";

    /**
     * Holds the rows in display order; the position passed to getView and getItem indexes this
     * list.
     */
    private List<TransmittableMediaItem> mMediaItems = new ArrayList<TransmittableMediaItem>();
    /**
     * Maps mId to the same wrapper object that is held in mMediaItems, so a change made through
     * the map shows up in the row. If an id is added twice, the map keeps only the newer wrapper
     * while the list keeps both.
     */
    private HashMap<Long, TransmittableMediaItem> mMediaMap = new HashMap<Long, TransmittableMediaItem>();

    private OnSendClickListener mSendClickListener;

    private boolean mIsSender;
    private Context mContext;

    /**
     * Reassigned on every bindView, so it always holds the holder of the row bound last.
     */
    ViewHolder holder;
    Boolean visble=false;

    int increamentinarray=0;
    ArrayList<Model_Apps> al_apps=new ArrayList<Model_Apps>();
    //an interface callback when the send button of an idle item is clicked.
    public static interface OnSendClickListener {
        void onSendEvent(MediaListAdapter_recieving.TransmittableMediaItem item);
    }

    /**
     * Copies the given items in as idle wrappers. A null list leaves the adapter empty.
     */
    public MediaListAdapter_recieving(Context context, List<MediaItem> items, boolean isSender) {
        mIsSender = isSender;
        mContext = context;

        swap(items);
    }

    /**
     * Wraps the item as idle with progress 0 and appends it to both the list and the map. A null
     * item is ignored. It does not call notifyDataSetChanged, so the caller must refresh the view.
     */
    public void add(MediaItem item)
    {
        if(item != null)
        {
            TransmittableMediaItem ti = new TransmittableMediaItem(item, 0, TransmitState.TRANSMIT_IDLE);
            mMediaItems.add(ti);
            mMediaMap.put(item.mId, ti);
        }
    }

    //remove a data item.
    public void remove(MediaItem item) {
        if(item != null){
            mMediaMap.remove(item.mId);

            Iterator<TransmittableMediaItem> it = mMediaItems.iterator();
            while (it.hasNext()) {
                TransmittableMediaItem ti = it.next();
                if(ti.mMediaItem.mId == item.mId)
                {
                    mMediaItems.remove(ti);

                    // The loop stops right after the list is changed, so the iterator is never
                    // advanced over the modified list.
                    break;
                }
            }
        }
    }

    /**
     * Replaces all contents: both collections are cleared and every item comes back as idle with
     * progress 0, which drops any earlier progress.
     */
    public void swap(List<MediaItem> items)
    {
        if(items != null){

            mMediaItems.clear();
            mMediaMap.clear();
            for (MediaItem item : items) {
                TransmittableMediaItem ti = new TransmittableMediaItem(item, 0, TransmitState.TRANSMIT_IDLE);
                mMediaItems.add(ti);
                mMediaMap.put(item.mId, ti);
            }

        }
        else
        {
            mMediaItems.clear();
            mMediaMap.clear();
            try
            {
                for (MediaItem item : items)
                {
                    {
                        TransmittableMediaItem ti = new TransmittableMediaItem(item, 0, TransmitState.TRANSMIT_IDLE);
                        mMediaItems.add(ti);
                        mMediaMap.put(item.mId, ti);
                    }
                }
            }
            catch (NullPointerException e)
            {

            }
        }

    }




    @Override
    public int getCount() {
        if (mMediaItems != null) {
            return mMediaItems.size();
        }

        return 0;
    }

    @Override
    public TransmittableMediaItem getItem(int position) {
        if (mMediaItems != null) {
            return mMediaItems.get(position);
        }
        return null;
    }

    /**
     * Returns the position itself, so an item's id changes whenever rows are added, removed or
     * swapped.
     */
    @Override
    public long getItemId(int position) {


        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflates only when there is no recycled view. The ViewHolder stored in the tag lets
        // recycled rows skip the findViewById calls.
        if (view == null) {
            view = View.inflate(mContext, R.layout.transmittable_media_list_item, null);

            view.setTag(
                    new ViewHolder(view.findViewById(R.id.translate_progress),
                            view.findViewById(R.id.image_state),
                            view.findViewById(R.id.button_send),
                            view.findViewById(R.id.image_delete),
                            view.findViewById(R.id.text_title),
                            view.findViewById(R.id.text_detail)));
        }

        bindView(position, view);

        return view;
    }

    private void bindView(final int position, View view) {
         holder = (ViewHolder) view.getTag();
        TransmittableMediaItem item = mMediaItems.get(position);


        // The button label depends on both the state and the sender or receiver role; see
        // getSendButtonText.
        holder.mSendButton.setText(getSendButtonText(item.mState));
        // The tag carries the wrapper, so the single shared click listener can tell which row was
        // tapped.
        holder.mSendButton.setTag(item);
        holder.mSendButton.setOnClickListener(mSendButtonEvent);

        holder.mProgress.setMax(TransmittableMediaItem.MAX_PROGRESS);
        holder.mProgress.setProgress(item.mProgress);

        // Only idle items can be sent. Rows that are transferring, finished or failed show a
        // disabled button.
        holder.mSendButton.setEnabled(item.mState == TransmitState.TRANSMIT_IDLE);


        // The extension is taken from the mData path. The detail line reads as the extension, a
        // space, then the size formatted for the device locale.
        String fileExt = Utils.getFileExtension(item.mMediaItem.mData);
        final String fileSize = Formatter.formatFileSize(mContext, item.mMediaItem.mSize);
        holder.mDetail.setText(fileExt+" "+fileSize);

        // The sender role shows the send button and hides the state icon. The receiver role does
        // the reverse.
        if (mIsSender) {
            //Show send button.
            holder.mSendButton.setVisibility(View.VISIBLE);
            holder.mStateView.setVisibility(View.GONE);

            holder.mDeleteView.setVisibility(View.GONE);
        } else {
            //Show send item state image.
            holder.mSendButton.setVisibility(View.GONE);
            holder.mStateView.setVisibility(View.VISIBLE);

            holder.mDeleteView.setVisibility(View.VISIBLE);



            // Extension matching ignores case, so each branch also accepts upper-case and
            // mixed-case forms. The branch chosen sets both the type icon and the title.
            if(fileExt.equalsIgnoreCase("jpg")||fileExt.equalsIgnoreCase("JPG")||fileExt.equalsIgnoreCase("jpeg")||fileExt.equalsIgnoreCase("JPEG")||fileExt.equalsIgnoreCase("png")||fileExt.equalsIgnoreCase("bmp")){
                holder.mStateView.setImageResource(R.mipmap.image);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }else if(fileExt.equalsIgnoreCase("3gp")||fileExt.equalsIgnoreCase("avi")||fileExt.equalsIgnoreCase("mp4")||fileExt.equalsIgnoreCase("mkv")||fileExt.equalsIgnoreCase("mov")||fileExt.equalsIgnoreCase("flv")||fileExt.equalsIgnoreCase("wmv")){
                holder.mTitle.setText(item.mMediaItem.mTitle);
                holder.mStateView.setImageResource(R.mipmap.video);
            }else if(fileExt.equalsIgnoreCase("acc")||fileExt.equalsIgnoreCase("aac")||fileExt.equalsIgnoreCase("flac")||fileExt.equalsIgnoreCase("ogg")||fileExt.equalsIgnoreCase("mid")||fileExt.equalsIgnoreCase("mp3")||fileExt.equalsIgnoreCase("amr")||fileExt.equalsIgnoreCase("xmf")||fileExt.equalsIgnoreCase("wav")){
                holder.mStateView.setImageResource(R.mipmap.music);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }else if(fileExt.equalsIgnoreCase("txt")||fileExt.equalsIgnoreCase("doc")){
                holder.mStateView.setImageResource(R.mipmap.ic_launcher);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }else if (fileExt.equalsIgnoreCase("zip")){
                holder.mStateView.setImageResource(R.mipmap.zip);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }
            else if (fileExt.equalsIgnoreCase("apk"))
            {
                holder.mStateView.setImageResource(R.mipmap.application);
                holder.mTitle.setText(item.mMediaItem.mTitle);
            }

            holder.mDeleteView.setImageResource(R.drawable.icon_delete);

            holder.mDeleteView.setVisibility(View.GONE);
            // Each row's delete icon carries its own wrapper, the same way the send button does.
            holder.mDeleteView.setTag(item);
            holder.mDeleteView.setOnClickListener(mDeleteClickEvent);


        }


    }


    /**
     * Replaces any earlier listener. Passing null stops send clicks from being forwarded.
     */
    public void setSendListener(OnSendClickListener listener) {
        mSendClickListener = listener;
    }

    //Set sending or receiving button click event.
    private View.OnClickListener mSendButtonEvent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TransmittableMediaItem item = (TransmittableMediaItem) view.getTag();

            // Forwards only items that are still idle, so clicks that arrive after a transfer has
            // started are dropped.
            if (mSendClickListener != null && item.mState == TransmitState.TRANSMIT_IDLE) {
                mSendClickListener.onSendEvent(item);
            }
        }
    };

    //Set delete button click event.
    private View.OnClickListener mDeleteClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final TransmittableMediaItem item = (TransmittableMediaItem) view.getTag();
        }
    };

    @Override
    public void onBegin(MediaItem item) {

        item.mTitle.equalsIgnoreCase("demo007");

        // Must run before the map lookup below; otherwise ti would be null for an item this
        // adapter has not seen yet.
        MediaListAdapter_recieving.this.add(item);
        Creatinhhotpost.rippleTrasnfer.setVisibility(View.GONE);
        MediaListAdapter_recieving.TransmittableMediaItem ti = mMediaMap.get(item.mId);
        if (ti != null) {
            ti.mState = MediaListAdapter_recieving.TransmitState.TRANSMITTING;
            ti.mProgress = 0;

            Creatinhhotpost.text_detail1.setVisibility(View.VISIBLE);
            Creatinhhotpost.myprogress.setVisibility(View.VISIBLE);
            Creatinhhotpost.text_title1.setVisibility(View.VISIBLE);

            notifyDataSetChanged();

        }
    }



    @Override
    public void onProgress(MediaItem item, long current, long total) {
        MediaListAdapter_recieving.TransmittableMediaItem ti = mMediaMap.get(item.mId);
        if (ti != null) {
            ti.mState = MediaListAdapter_recieving.TransmitState.TRANSMITTING;

            //Set progress bar value.
            int progress = (int) (current * 100 / total);
            ti.mProgress = progress;

            // A new Creatinhhotpost instance is created on every progress callback, only to call
            // progressChange.
            Creatinhhotpost get=new Creatinhhotpost();
            String fileSize = Formatter.formatFileSize(mContext, ti.mMediaItem.mSize);
            get.progressChange(progress,ti.mMediaItem.mTitle,fileSize);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onEnd(MediaItem item) {
        MediaListAdapter_recieving.TransmittableMediaItem ti = mMediaMap.get(item.mId);

        if (ti != null) {
            ti.mState = MediaListAdapter_recieving.TransmitState.TRANSMIT_FINISHED;
            ti.mProgress = MediaListAdapter_recieving.TransmittableMediaItem.MAX_PROGRESS;

            String fileExt = Utils.getFileExtension(ti.mMediaItem.mData);

          if(fileExt.equalsIgnoreCase("apk")){
                // This label is kept if the archive's label cannot be read.
                String applicationname="base.apk";
                String path=null;
                // The path stays null when Utils.increment has already passed the end of
                // Utils.finallist_pf_files.
                if(Utils.increment<Utils.finallist_pf_files.size()) {
                    path=String.valueOf(Utils.finallist_pf_files.get(Utils.increment));
                }
                Drawable icon = null;
                Bitmap bmp = null;
                try {
                    PackageManager pm= mContext.getPackageManager();
                    // getPackageArchiveInfo returns null for a path it cannot parse. The access on
                    // the next line then throws a NullPointerException, which is caught below.
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(path,0);
                    // Pointing both source directories at the archive lets loadIcon and loadLabel
                    // read resources from the received file rather than from an installed package.
                    packageInfo.applicationInfo.sourceDir       = path;
                    packageInfo.applicationInfo.publicSourceDir = path;
                    icon = packageInfo.applicationInfo.loadIcon(pm);//load custom icon
                    applicationname = packageInfo.applicationInfo.loadLabel(pm).toString();
                    bmp = drawableToBitmap(icon);
                    Creatinhhotpost.adapter=new Custom_Adapter(mContext,Creatinhhotpost.list);

                }
              catch (NullPointerException e)
              {
                  // Fallback when the archive cannot be read: the generic application icon is
                  // used, and the name stays "base.apk".
                  icon=mContext.getResources().getDrawable(R.mipmap.application);
                  bmp=drawableToBitmap(icon);
              }

                RecevingModel model=new RecevingModel();
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                model.setText1(applicationname);
                model.setImageView(bmp);
                // Appends the row, then builds a new Custom_Adapter over the shared list and binds
                // it to media_list_view1. The image, video, audio, zip, txt, pdf and other
                // branches repeat the same steps.
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter=new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();
            }
            else if(fileExt.equalsIgnoreCase("jpg")||fileExt.equalsIgnoreCase("JPG")||fileExt.equalsIgnoreCase("jpeg")||fileExt.equalsIgnoreCase("JPEG")||fileExt.equalsIgnoreCase("png")||fileExt.equalsIgnoreCase("bmp")){
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                // Received images get the generic image icon as their picture; the file's content
                // is not decoded here.
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.image));

                model.setImageView(drawableToBitmap);
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter=new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();
            }
            else if(fileExt.equalsIgnoreCase("3gp")||fileExt.equalsIgnoreCase("avi")||fileExt.equalsIgnoreCase("mp4")||fileExt.equalsIgnoreCase("flv")||fileExt.equalsIgnoreCase("mkv")||fileExt.equalsIgnoreCase("MPEG")||fileExt.equalsIgnoreCase("webm")){
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                Drawable d=mContext.getResources().getDrawable(R.mipmap.video);
                model.setImg(d);
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.video));
                try {
                    // Tries to show the received file decoded as a bitmap. If the file cannot be
                    // opened or decoded, the generic video icon is used instead.
                    File f = new File(String.valueOf(Utils.finallist_pf_files.get(Utils.increment)));

                    FileInputStream in = new FileInputStream(f);
                    Bitmap b = BitmapFactory.decodeStream(in);
                    in.close();
                    model.setImageView(b != null ? b : drawableToBitmap);
                }
                catch (IOException e) {
                    model.setImageView(drawableToBitmap);
                    e.printStackTrace();
                }
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter=new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if(fileExt.equalsIgnoreCase("acc")||fileExt.equalsIgnoreCase("aac")||fileExt.equalsIgnoreCase("flac")||fileExt.equalsIgnoreCase("ogg")||fileExt.equalsIgnoreCase("mid")||fileExt.equalsIgnoreCase("mp3")||fileExt.equalsIgnoreCase("xmf")||fileExt.equalsIgnoreCase("wav")||fileExt.equalsIgnoreCase("m4a")||fileExt.equalsIgnoreCase("amr")){
                // Audio branch. The bitmap comes from music_new, while setImg gets the music
                // drawable, so the two fields hold different icons.
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                Drawable d=mContext.getResources().getDrawable(R.mipmap.music);
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.music_new));

                model.setImageView(drawableToBitmap);
                model.setImg(d);
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter=new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();
            }
            else if(fileExt.equalsIgnoreCase("zip")){
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                Drawable d=mContext.getResources().getDrawable(R.mipmap.zip);
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.zip));

                model.setImageView(drawableToBitmap);
                model.setImg(d);
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter=new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if(fileExt.equalsIgnoreCase("txt")){
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                Drawable d=mContext.getResources().getDrawable(R.mipmap.txt);
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.txt));

                model.setImageView(drawableToBitmap);
                model.setImg(d);
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else if(fileExt.equalsIgnoreCase("pdf")){
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                Drawable d=mContext.getResources().getDrawable(R.mipmap.pdficon);
                Bitmap drawableToBitmap=drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.pdficon));

                model.setImageView(drawableToBitmap);
                model.setImg(d);
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();

            }
            else {
                // Any other kind still gets its row, so rows keep the order of
                // Utils.finallist_pf_files that a tap on the list relies on.
                RecevingModel model=new RecevingModel();
                model.setText1(ti.mMediaItem.mTitle);
                model.setText2(Formatter.formatFileSize(mContext, ti.mMediaItem.mSize));
                model.setImageView(drawableToBitmap(mContext.getResources().getDrawable(R.mipmap.document)));
                Creatinhhotpost.list.add(model);
                Creatinhhotpost.adapter = new Custom_Adapter(mContext, Creatinhhotpost.list);
                Creatinhhotpost.media_list_view1.setAdapter(Creatinhhotpost.adapter);
                Creatinhhotpost.adapter.notifyDataSetChanged();
            }

            // Advanced once for every finished item, whatever its extension.
            Utils.increment++;

        }
    }
    /**
     * Draws the drawable into a new ARGB_8888 bitmap at its intrinsic size. For example, a 48x48
     * icon uses 48*48*4 = 9216 bytes. Drawables that report no intrinsic size (-1) are drawn at
     * 1x1.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(
                Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The bounds match the whole canvas, so the drawable fills the bitmap even when it is
        // drawn at the 1x1 minimum.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Maps a state to the button label for the current role. TRANSMIT_IDLE falls to the default
     * branch, giving "send" or "receive".
     */
    private String getSendButtonText(TransmitState state) {
        switch (state) {
            case TRANSMITTING:
                return mIsSender ? "sending" : "Receiving";

            case TRANSMIT_FINISHED:
                return mIsSender ? "Completed" : "Receive completed";

            case TRANSMIT_FAILED:
                return mIsSender ? "Failed to send" : "Reception failed";

            default:
                return mIsSender ? "send" : "receive";
        }
    }
    /**
     * Returns the most recently modified entry in the directory. It returns null when the path
     * cannot be listed or the directory is empty. The comparison is strict, so on a tie the entry
     * listed first wins, and File.listFiles gives no guaranteed order.
     */
    public File getLatestFilefromDir(String dirPath){
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }

        File lastModifiedFile = files[0];
        for (int i = 1; i < files.length; i++) {
            if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                lastModifiedFile = files[i];
            }
        }
        return lastModifiedFile;
    }


    /**
     * Caches one row's child views once, when the row is inflated; they are filled in getView in
     * layout order.
     */
    private class ViewHolder {
        ProgressBar mProgress;
        ImageView mStateView;
        Button mSendButton;
        ImageView mDeleteView;
        TextView mTitle;
        TextView mDetail;

        public ViewHolder(ProgressBar progress, ImageView stateView, Button sendButton, ImageView deleteView, TextView titleView, TextView detailView) {
            mProgress = progress;
            mStateView = stateView;
            mSendButton = sendButton;
            mDeleteView = deleteView;
            mTitle = titleView;
            mDetail = detailView;
        }
    }

    /**
     * A mutable per-row wrapper. The adapter changes mState and mProgress in place, and the next
     * notifyDataSetChanged redraws the row. MAX_PROGRESS of 100 matches the percentage computed in
     * onProgress and is used as the ProgressBar maximum.
     */
    public static class TransmittableMediaItem {
        private static final int MAX_PROGRESS = 100;

        MediaItem mMediaItem;
        int mProgress = 0;
        MediaListAdapter_recieving.TransmitState mState = MediaListAdapter_recieving.TransmitState.TRANSMIT_IDLE;

        public TransmittableMediaItem(MediaItem item, int progress, MediaListAdapter_recieving.TransmitState state) {
            mMediaItem = item;
            mProgress = progress;
            mState = state;
        }
    }

    /**
     * The numbers given here match each constant's declared position, which valueOf relies on when
     * it indexes values().
     */
    public enum TransmitState {
        TRANSMIT_IDLE(0),
        TRANSMITTING(1),
        TRANSMIT_FINISHED(2),
        TRANSMIT_FAILED(3);

        int mValue;
        TransmitState(int value) {
            mValue = value;
        }

        public int value() {
            return mValue;
        }

        /**
         * Returns the constant at that index for 0 to 3, for example 2 gives TRANSMIT_FINISHED.
         * Any other value, such as 7 or -1, gives TRANSMIT_IDLE. It is an instance method, so it
         * needs a constant to be called on.
         */
        public MediaListAdapter_recieving.TransmitState valueOf(int value) {
            if (0 <= value && value <= 3) {
                return values()[value];
            }

            return TRANSMIT_IDLE;
        }
    }
}
