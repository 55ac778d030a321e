/*
 * Pager page that lists files from three directories set in AppBootstrap in a sticky-header grid;
 * tabs pick the directory, and taps open files or enter folders. Listings come back through a
 * lazily created FileListCallback, which records the path and posts the list to a Handler. The
 * handler refills the shared item list, sets the empty text for the checked tab and resets
 * selection. Long-press or the choose action enters selection mode, where taps toggle items and
 * the menu offers select-all and delete. Deletion runs on a worker thread that drives a progress
 * dialog through the same handler and reloads on success.
 */
package com.lordavo.rccsec.module.camera_4g.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.module.common.AppBootstrap;
import com.lordavo.rccsec.module.files.adapter.FileAdapter;
import com.lordavo.rccsec.module.common.model.FileItem;
import com.lordavo.rccsec.module.files.explorer.FileListCallback;
import com.lordavo.rccsec.module.files.explorer.MimeTypes;
import com.lordavo.rccsec.module.camera_4g.activity.DVRPhotoActivity;
import com.lordavo.rccsec.module.camera_4g.activity.DVRVideoActivity;
import com.lordavo.rccsec.module.camera_4g.base.BasePagerView;
import com.lordavo.rccsec.module.camera_4g.base.DVRBaseActivity;
import com.lordavo.rccsec.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PhoneFilesView extends BasePagerView {
    /**
     * Directories behind the three tabs; currentPath starts at capturePath to match the tab
     * checked in inflateViews.
     */
    private static final String lockPath = AppBootstrap.lockPath;
    private static final String capturePath = AppBootstrap.capturePath;
    private static final String loopPath = AppBootstrap.loopPath;

    /**
     * Handler message codes; each is removed before it is sent, so at most one of each kind waits
     * at a time.
     */
    private static final int MSG_FILE_LOADED = 998;
    private static final int MSG_PROGRESS_DELETE = 999;
    private static final int MSG_PROGRESS_DISMISS = 1000;
    private static final int MSG_REFRESH_FILE = 1001;

    private FileAdapter adapter;
    private ProgressDialog progressDialog;
    //current view path
    private String currentPath = capturePath;
    private TextView emptyView;
    private RadioGroup tabGroup;
    private FileListCallback fileListener;
    /**
     * Created during construction, so it uses the looper of the constructing thread; results from
     * the file listing and the delete thread reach the views through it.
     */
    private final Handler handler = new MessageHandler(this);
    /**
     * Items shown by the grid; refilled in place on each load so the instance handed to the
     * adapter stays the same.
     */
    private List<FileItem> fileItems = new ArrayList<>();
    /**
     * Items currently marked; each also has its selected flag set, and both are cleared together
     * whenever selection mode ends or a new listing arrives.
     */
    private List<FileItem> selectedItems = new ArrayList<>();
    private boolean selectionMode = false;

    /**
     * Holds the view weakly so queued messages do not keep a detached view alive; messages
     * arriving after it is collected are dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<PhoneFilesView> viewRef;

        MessageHandler(PhoneFilesView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message message) {
            PhoneFilesView view = viewRef.get();
            if (view != null) {
                view.dispatchMessage(message);
            }
        }
    }

    /**
     * Runs on the handler's looper thread and performs the view update for each message code.
     */
    private void dispatchMessage(Message message) {
        switch (message.what) {
            case MSG_REFRESH_FILE: {
                refresh();
            }
            break;

            case MSG_PROGRESS_DELETE: {
                progressDialog.show();
            }
            break;

            case MSG_PROGRESS_DISMISS: {
                progressDialog.dismiss();
            }
            break;

            case MSG_FILE_LOADED: {
                fileItems.clear();
                List<FileItem> files = (List<FileItem>) message.obj;
                // An empty listing shows the message for the checked tab, e.g. the no-lock-files
                // text when the lock tab is checked.
                if (files.size() > 0) {
                    emptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(VISIBLE);
                    switch (tabGroup.getCheckedRadioButtonId()) {
                        case R.id.rb_lock:
                            emptyView.setText(getContext().getString(R.string.no_lock_files));
                            break;

                        case R.id.rb_loop:
                            emptyView.setText(getContext().getString(R.string.no_loop_files));
                            break;

                        case R.id.rb_capture:
                            emptyView.setText(getContext().getString(R.string.no_capture_files));
                            break;

                        default:
                            emptyView.setText(getContext().getString(R.string.no_file));
                            break;
                    }
                }
                fileItems.addAll(files);
                adapter.notifyDataSetChanged();

                // A new listing invalidates any earlier selection, so selection mode is left and
                // the menu rebuilt.
                selectionMode = false;
                selectedItems.clear();
                for (FileItem file : fileItems) {
                    file.selected = false;
                }
                adapter.setSelectionMode(selectionMode);
                DVRBaseActivity.invalidateOptionsMenu(this);
            }
            break;

            default:
                break;
        }
    }

    public PhoneFilesView(Context context) {
        super(context);
        inflateViews();
    }

    public PhoneFilesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateViews();
    }


    public PhoneFilesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateViews();
    }

    @Override
    public void loadData() {
        
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListeners() {

    }

    @Override
    public void setCameraDeviceId(int id) {

    }

    /**
     * Called by every constructor to inflate the layout into this view and wire the grid, adapter,
     * delete dialog and tabs.
     */
    private void inflateViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.view_4g_phone_files, this);
        }

        emptyView = (TextView) findViewById(R.id.tv_no_file);
        StickyGridHeadersGridView stickyGridView = (StickyGridHeadersGridView) findViewById(R.id.grid_view);
        stickyGridView.setOnItemClickListener(new ItemClickListener());
        stickyGridView.setOnItemLongClickListener(new ItemLongClickListener());
        adapter = new FileAdapter(getContext(), fileItems, false);
        stickyGridView.setAdapter(adapter);

        // Not cancelable, so it stays up while the delete thread runs; it is dismissed only by
        // MSG_PROGRESS_DISMISS.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.deleting_files));
        progressDialog.setCancelable(false);

        tabGroup = (RadioGroup) findViewById(R.id.tab_view);
        RadioButton rb_capture = (RadioButton) findViewById(R.id.rb_capture);
        // The capture tab is checked before the change listener is attached, so this does not
        // trigger a load; the first listing comes from the delayed refresh in setShow.
        rb_capture.setChecked(true);
        tabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChanged(group, checkedId));
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (position >= 0 && position < fileItems.size()) {
                FileItem item = fileItems.get(position);
                if (selectionMode) {
                    // The select-all state is compared before and after the toggle so the menu is
                    // rebuilt only when its select-all icon must change; e.g. with 3 items and 2
                    // marked, marking the third flips it to all selected.
                    boolean hadSelectAll = isAllSelected();
                    if (selectedItems.contains(item)) {
                        item.selected = false;
                        selectedItems.remove(item);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Item is unChecked
                        item.selected = true;
                        selectedItems.add(item);
                        adapter.notifyDataSetChanged();
                    }
                    if (hadSelectAll != isAllSelected()) {
                        DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
                    }
                } else {
                    // The parent entry loads the parent of currentPath; at the root getParent
                    // returns null and requestDirectory ignores it.
                    if (item.name.equals("..")) {
                        loadDirectory(new File(currentPath).getParent());
                    } else {
                        String path = item.getPath();
                        File file = new File(path);
                        if (file.isDirectory()) {
                            loadDirectory(path);
                        } else {
                            openFile(item);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }
        }
    }

    /**
     * False for an empty list, otherwise compares counts, so it relies on selectedItems holding no
     * duplicates and only items from fileItems.
     */
    private boolean isAllSelected() {
        return fileItems.size() != 0 && fileItems.size() == selectedItems.size();
    }

    private class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            // Long press toggles selection mode: leaving clears all marks; entering clears them
            // and marks the pressed item.
            if (position >= 0 && position < fileItems.size()) {
                FileItem item = fileItems.get(position);
                if (selectionMode) {
                    // current in edit mode, exit edit mode
                    selectionMode = false;
                    selectedItems.clear();
                    for (FileItem file : fileItems) {
                        file.selected = false;
                    }
                    adapter.setSelectionMode(selectionMode);
                    DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
                } else {
                    selectionMode = true;
                    selectedItems.clear();
                    for (FileItem file : fileItems) {
                        file.selected = false;
                    }
                    adapter.setSelectionMode(selectionMode);
                    item.selected = true;
                    selectedItems.add(item);
                    adapter.notifyDataSetChanged();
                    DVRBaseActivity.invalidateOptionsMenu(PhoneFilesView.this);
                }
            }
            // Returns true even for out-of-range positions, consuming the long press so no click
            // follows.
            return true;
        }
    }

    /**
     * Each tab lists its fixed directory; currentPath changes only when the listing comes back.
     */
    private void onTabChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_lock:
                requestDirectory(lockPath, 1);
                break;

            case R.id.rb_capture:
                requestDirectory(capturePath, 1);
                break;

            case R.id.rb_loop:
                requestDirectory(loopPath, 1);
                break;

            default:
                break;
        }
    }

    /**
     * Chooses the target by item type: type 1 opens the photo activity with the current directory
     * and file name, and type 2 the video activity with a file URI and MIME type. Any other type
     * gets a generic view intent with a new task and read permission on the URI. A failure to
     * start, such as no matching activity, is caught and printed.
     */
    private void openFile(FileItem item) {
        File file = new File(item.getPath());
        Intent intent = null;
        if (item.type == 1) {
            intent = new Intent(getContext(), DVRPhotoActivity.class);
            intent.putExtra("key_photo_path", currentPath);
            intent.putExtra("key_photo_current", item.name);
        } else if (item.type == 2) {
            intent = new Intent(getContext(), DVRVideoActivity.class);
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, MimeTypes.getMimeType(item.type));
        } else {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            Uri fileUri = Uri.fromFile(file);
            intent.setDataAndType(fileUri, MimeTypes.getMimeType(item.type));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        try {
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refresh() {
        loadDirectory(currentPath);
    }

    private boolean loadDirectory(String path) {
        return requestDirectory(path, 1);
    }

    /**
     * Returns false for a null or empty path without listing, otherwise true, though only mode 1
     * requests a listing. The callback is created once and reused for every later request.
     */
    private boolean requestDirectory(String path, int mode) {
        if (TextUtils.isEmpty(path)) return false;

        if (fileListener == null) {
            fileListener = new FileListCallback() {
                @Override
                public void onFilesLoaded(int deviceId, String path, ArrayList<FileItem> files) {
                    // Records the listed path as currentPath and hands the list to the handler,
                    // dropping any listing still queued so only the newest one is shown.
                    currentPath = path;
                    handler.removeMessages(MSG_FILE_LOADED);
                    Message message = handler.obtainMessage(MSG_FILE_LOADED, files);
                    handler.sendMessage(message);
                }
            };
        }

        if (mode == 1) {
            fileListener.listFiles(path, false);
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // In selection mode the select-all item shows the unselect icon when everything is marked,
        // otherwise the select icon.
        if (selectionMode) {
            inflater.inflate(R.menu.file_control, menu);
            MenuItem item = menu.findItem(R.id.file_select);
            boolean selectAll = isAllSelected();
            if (selectAll) {
                item.setIcon(R.drawable.unselect_all);
            } else {
                item.setIcon(R.drawable.select_all);
            }
        } else {
            inflater.inflate(R.menu.menu_files, menu);
        }
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_choose: {
                selectionMode = true;
                adapter.setSelectionMode(selectionMode);
                DVRBaseActivity.invalidateOptionsMenu(this);
            }
            break;

            case R.id.file_delete: {
                // The selection is copied for the worker thread because selectedItems is cleared
                // right after.
                List<FileItem> delItems = new ArrayList<>(selectedItems);
                DeleteFilesTask task = new DeleteFilesTask(delItems);
                task.start();

                selectionMode = false;
                selectedItems.clear();
                for (FileItem file : fileItems) {
                    file.selected = false;
                }
                adapter.setSelectionMode(selectionMode);
                DVRBaseActivity.invalidateOptionsMenu(this);
            }
            break;

            // Toggles between clearing every mark and marking every item except the parent entry,
            // then rebuilds the menu so the icon follows.
            case R.id.file_select: {
                if (isAllSelected()) {
                    for (FileItem file : fileItems) {
                        file.selected = false;
                    }
                    selectedItems.clear();

                    adapter.setSelectionMode(selectionMode);
                } else {
                    selectedItems.clear();
                    for (FileItem file : fileItems) {
                        if (file.name.equals("..")) continue;
                        file.selected = true;
                        selectedItems.add(file);
                    }
                    adapter.setSelectionMode(selectionMode);
                }

                DVRBaseActivity.invalidateOptionsMenu(this);
            }
            break;
        }
    }

    /**
     * Each time the page is shown, a refresh is scheduled 500 ms later; a pending one is dropped
     * first, so quick repeats produce a single load.
     */
    @Override
    public void setShow(boolean show) {
        super.setShow(show);

        if (show) {
            handler.removeMessages(MSG_REFRESH_FILE);
            handler.sendEmptyMessageDelayed(MSG_REFRESH_FILE, 500);
        }
    }

    /**
     * Deletes the given items on its own thread and sends every view effect through the handler
     * instead of touching views directly.
     */
    private class DeleteFilesTask extends Thread {
        private boolean cancelled = false;
        private List<FileItem> items;

        public DeleteFilesTask(List<FileItem> items) {
            this.items = items;
        }

        /**
         * Depth-first delete: children first, then the directory itself, stopping at the first
         * failure. A null from listFiles throws inside the try and counts as failure; a root that
         * no longer exists counts as success.
         */
        private boolean deleteTree(File root) {
            try {
                if (root.exists()) {
                    for (File f : root.listFiles()) {
                        if (cancelled)
                            return false;
                        if (f.exists() && f.isDirectory()) {
                            if (!deleteTree(f))
                                return false;
                        } else if (f.exists()) {
                            if (!f.delete())
                                return false;
                        }
                    }
                    if (cancelled)
                        return false;
                    if (root.exists())
                        return root.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * A file that is already gone counts as deleted; an exception from delete is printed and
         * reported as failure.
         */
        private boolean deleteEntry(File file) {
            if (cancelled) return false;
            try {
                if (file.exists()) {
                    return file.delete();
                } else {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void run() {
            // Shows the progress dialog, then deletes items in order, skipping the parent entry
            // and stopping at the first failure; entries that exist as neither file nor directory
            // are passed over as success.
            handler.removeMessages(MSG_PROGRESS_DELETE);
            handler.sendEmptyMessage(MSG_PROGRESS_DELETE);
            boolean success = true;

            for (FileItem file : items) {
                if (cancelled) {
                    success = false;
                    break;
                }

                if (file.name.equals("..")) continue;

                String path = file.getPath();
                File entry = new File(path);
                if (entry.exists() && entry.isDirectory()) {
                    if (!deleteTree(entry)) {
                        success = false;
                        break;
                    }
                } else if (entry.exists() && entry.isFile()) {
                    if (!deleteEntry(entry)) {
                        success = false;
                        break;
                    }
                }
            }
            handler.removeMessages(MSG_PROGRESS_DISMISS);
            handler.sendEmptyMessage(MSG_PROGRESS_DISMISS);
            final boolean delSuccess = success;
            // The result toast and the reload run on the handler's thread; only a full success
            // reloads currentPath.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (delSuccess) {
                        Toast.makeText(getContext(), R.string.tip_delete_success, Toast.LENGTH_SHORT).show();
                        loadDirectory(currentPath);
                    } else {
                        Toast.makeText(getContext(), R.string.delete_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
