/*
 * Shows a four-row device settings list for the camera, and runs the SD card format and factory
 * reset commands after the user confirms them. initView builds the rows from settingTable and
 * creates the adapter. initData then fills the version row from an asynchronous firmware query, so
 * initView must have run before any updateItemContent call. A row click stores its position in
 * clickedPosition and opens the inherited prompt dialog. onConfirm reads that stored position to
 * decide which device command to run, and rows 2 and 3 only display text and start no command.
 */
package com.lordavo.rccsec.module.gkcamera.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import com.lordavo.rccsec.R;
import com.lordavo.rccsec.adapter.GKSettingAdapter;
import com.lordavo.rccsec.annotation.ActivityFragmentInject;
import com.lordavo.rccsec.base.BasePresenter;
import com.lordavo.rccsec.bean.SettingItem;
import com.gknetsdk.GKFireware;
import com.zenveza.selfclass.RxGKDevice;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@ActivityFragmentInject(
        contentViewId = R.layout.fragment_gk_setting,
        toolbarTitle = R.string.gk_record
)
public class GKDeviceSettingActivity extends GKBaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.gk_setting)
    ListView mSettingList;

    /**
     * Set on every row click, including rows 2 and 3, which show no prompt, and read later by
     * onConfirm.
     */
    private int clickedPosition;

    private GKSettingAdapter adapter;

    /**
     * Each entry is {title string id, icon id}. The order fixes the positions used elsewhere: 0
     * format, 1 factory reset, 2 version, 3 SD info.
     */
    private int[][] settingTable = new int[][]{
            {R.string.gk_format, R.drawable.ic_gk_format},
            {R.string.gk_factory_reset, R.drawable.ic_gk_factory_reset},
            {R.string.gk_version, R.drawable.ic_gk_version},
            {R.string.gk_sd_info, R.drawable.ic_gk_sd_info}};

    /**
     * Looks up the row by adapter position and redraws the whole list. The position must be one of
     * the four rows built in initView, and the adapter must already exist.
     */
    private void updateItemContent(int position, String content) {
        SettingItem item = adapter.getItem(position);
        item.setContent(content);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        mSettingList.setOnItemClickListener(this);

        // 设备的软件版本
        RxGKDevice.getDeviceSoftVersionObservable()
                .subscribe(new Consumer<GKFireware>() {
                    @Override
                    public void accept(GKFireware gkFireware) throws Exception {
                        // Decodes the version bytes with the platform charset and drops the last
                        // character, using the byte count as the end index: 5 bytes decoding to 5
                        // characters keep the first 4. An empty array stays an empty string.
                        String softVersion = new String(gkFireware.__version);
                        int length = gkFireware.__version.length;
                        if (length != 0) {
                            softVersion = softVersion.substring(0, length - 1);
                        }
                        // Row 2 is the version entry of settingTable.
                        updateItemContent(2, softVersion);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The version row stays empty when the query fails.
                    }
                });
    }

    @Override
    protected void initView() {
        List<SettingItem> itemList = new ArrayList<>();
        for (int[] setting : settingTable) {
            SettingItem item = new SettingItem();
            item.setTitleId(setting[0]);
            item.setIconId(setting[1]);
            itemList.add(item);
        }
        adapter = new GKSettingAdapter(GKDeviceSettingActivity.this, itemList);
        mSettingList.setAdapter(adapter);

        // Row 3 (SD info) gets a fixed "not supported" text as soon as the adapter is set.
        updateItemContent(3, "设备不支持");
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // clickedPosition was stored by onItemClick before the prompt was shown, and only rows 0
        // and 1 start a command here.
        switch (clickedPosition) {
            case 0:
                final ProgressDialog progressDialog = showProgressDialog();
                // Sends the format command and, if it succeeds, polls the format percentage until
                // it reaches 100. Each value becomes the progress dialog message, and completion
                // shows the success message and closes the dialog.
                RxGKDevice.setSDCardFormatObservable()
                        .flatMap(new Function<Boolean, ObservableSource<Integer>>() {
                            @Override
                            public ObservableSource<Integer> apply(@NonNull Boolean aBoolean) throws Exception {
                                // A false reply is turned into an exception so that the stream
                                // ends in the error handler below, which reports failure and
                                // closes the dialog.
                                if (aBoolean) {
                                    // 轮询格式化进度，直到达到100
                                    return RxGKDevice.getSDCardFormatPercentObservable()
                                            .repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                                                @Override
                                                public ObservableSource<?> apply(@NonNull Observable<Object>
                                                                                         objectObservable) throws Exception {
                                                    return objectObservable.delay(100, TimeUnit.MILLISECONDS);
                                                }
                                            })
                                            .takeUntil(new Predicate<Integer>() {
                                                @Override
                                                public boolean test(@NonNull Integer integer) throws Exception {
                                                    return integer >= 100;
                                                }
                                            });
                                } else {
                                    throw new NullPointerException();
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer I) throws Exception {
                                progressDialog.setMessage("" + I);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showMessage("失败");
                                progressDialog.setMessage(null);
                                progressDialog.cancel();
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                                showMessage("成功");
                                progressDialog.setMessage(null);
                                progressDialog.cancel();
                            }
                        });
                break;
            case 1:
                // The Boolean reply only chooses the message, and an error shows the same failure
                // text as a false reply.
                RxGKDevice.setDefaultFactoryObservable()
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                showMessage(aBoolean ? "成功，稍后重启" : "失败");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showMessage("失败");
                            }
                        });
                break;
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before the switch so that onConfirm knows which row the confirmed dialog belongs
        // to.
        clickedPosition = position;

        switch (position) {
            case 0:
                // The prompt is opened with empty texts, and the question is then set on the
                // inherited promptDialog field.
                showPromptDialog("", "");
                promptDialog.setContentText("确定格式化SD卡？");
                break;
            case 1:
                showPromptDialog("", "");
                promptDialog.setContentText("确定恢复出厂设置？");
                break;
        }
    }

}
