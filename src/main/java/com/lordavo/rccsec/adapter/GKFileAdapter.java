/*
 * Shows files from a GK device as a grid of thumbnails with time labels, grouped under sticky day
 * headers. Each item's name is cut at its first dot, and the part before it is read as a
 * yyyyMMddHHmmss timestamp. getView shows its time, getHeaderView its date, and getHeaderId turns
 * its day into a numeric group key. Thumbnails are read through ImageLoader from a file named
 * after that timestamp under RccApplication.gkCacheDir. For type 2 items with no such file, the
 * I-frame is fetched through RxGKDevice, decoded, shown and handed to BitmapUtils.saveBitmap.
 */
package com.lordavo.rccsec.adapter;

import com.zenveza.selfclass.BitmapUtils;
import app.util.DateUtils;
import app.util.Logger;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.app.RccApplication;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersAdapter;
import com.gknetsdk.GKFileInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.zenveza.selfclass.RxGKDevice;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class GKFileAdapter extends BaseAdapter implements StickyGridHeadersAdapter {
    private Context context;
    private List<GKFileInfo> files;
    /**
     * The thumbnail size in pixels is used both for decode sampling of fetched frames and, through
     * thumbSize, for ImageLoader, so changing these changes both paths.
     */
    private int thumbWidth = 360;
    private int thumbHeight = 240;
    /**
     * Built once in the constructor from thumbWidth and thumbHeight, before any bind needs it.
     */
    private ImageSize thumbSize;

    static class HeaderViewHolder {
        @BindView(R.id.title)
        TextView title;

        private HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holds a cell's thumbnail and time views; the thumbnail's tag is also used as a marker of
     * which file the cell shows.
     */
    static class ViewHolder {
        @BindView(R.id.file_thumb)
        ImageView thumb;
        @BindView(R.id.file_date)
        TextView date;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public GKFileAdapter(Context context, List<GKFileInfo> files) {

        this.context = context;
        this.files = files;
        thumbSize = new ImageSize(thumbWidth, thumbHeight);
    }

    private void bindItem(final int position, final ViewHolder holder) {
        String tmpName = new String(getItem(position).__name);
        // The text before the first dot is the stem, e.g. "20180102153045.jpg" gives
        // "20180102153045". A name made only of dots leaves an empty array, and parts[0] then
        // throws.
        String[] parts = tmpName.split("[.]");
        String fileName = parts[0];
        // The tag is set before any async work so the frame callback can tell whether this cell
        // has since been rebound to another file.
        holder.thumb.setTag(fileName);
        // For example, "20180102153045" is shown as "15:30:45".
        holder.date.setText(DateUtils.convertFormat("yyyyMMddHHmmss", "HH:mm:ss", fileName));
        // Types 2 and 4 both read the same cache path, and only type 2 can fetch a missing
        // thumbnail from the device. Items of any other type get no image call here.
        if (getItem(position).__type == 2) {
            String path = RccApplication.gkCacheDir + File.separator + fileName;
            File file = new File(path);
            // No cached thumbnail yet: fetch the I-frame from the device
            if (!file.exists()) {
                // Cancelling a pending ImageLoader task and clearing the image stops a recycled
                // cell from showing the previous file's picture while the frame loads.
                ImageLoader.getInstance().cancelDisplayTask(holder.thumb);
                holder.thumb.setImageBitmap(null);
                RxGKDevice.getIFrameObservable(getItem(position))
                        .subscribe(new Consumer<byte[]>() {
                            @Override
                            public void accept(byte[] bytes) {
                                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(bytes, thumbWidth, thumbHeight);
                                // The frame is shown only if the cell still carries this file's
                                // tag, but it is saved either way.
                                if (fileName.equals(holder.thumb.getTag())) {
                                    holder.thumb.setImageBitmap(bitmap);
                                }
                                BitmapUtils.saveBitmap(bitmap, fileName);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Failures are only logged and this path writes no file, so the
                                // cell stays blank and a later bind finds no file and fetches
                                // again.
                                Logger.d("camera", "bitmap  = null");
                            }
                        });
            } else {
                ImageLoader.getInstance().displayImage("file://" + RccApplication.gkCacheDir + File.separator + fileName, holder.thumb, thumbSize);
            }
        } else if (getItem(position).__type == 4) {
            ImageLoader.getInstance().displayImage("file://" + RccApplication.gkCacheDir + File.separator + fileName, holder.thumb, thumbSize);
        }
    }

    /**
     * Fills a header with the date of the item at the given position, e.g. "20180102153045" gives
     * "2018-01-02".
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gk_gird_title, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(new HeaderViewHolder(convertView));
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        String tmpName = new String(files.get(position).__name);
        String[] parts = tmpName.split("[.]");
        holder.title.setText(DateUtils.convertFormat("yyyyMMddHHmmss", "yyyy-MM-dd", parts[0]));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        String tmpName = new String(files.get(position).__name);
        String[] parts = tmpName.split("[.]");
        // Files from one day share a header id, e.g. "20180102153045" becomes 20180102. Names that
        // are not such a timestamp all share header id 0.
        String day = DateUtils.convertFormat("yyyyMMddHHmmss", "yyyyMMdd", parts[0].trim());
        // An empty result from convertFormat maps to 0 instead of reaching Long.valueOf, which
        // would throw NumberFormatException on an empty string.
        return day.isEmpty() ? 0 : Long.valueOf(day);
    }

    @Override
    public GKFileInfo getItem(int position) {
        return files.get(position);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    /**
     * The position is the id, so ids follow files only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A non-null convertView is expected to carry the ViewHolder tag set when it was inflated
     * here, and bindItem redoes the text and thumbnail each time.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_gk_file, null);
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        bindItem(position, holder);
        return convertView;
    }
}
