/*
 * Shows a dialog that lists downloadable apps fetched from a fixed address, with an icon, a title
 * and a description for each row, and downloads or installs the APK the user picks. onCreate sizes
 * the window and calls updateView. updateView's background fetch fills the parallel lists details
 * and bitmaps, giving every entry a placeholder icon, then sets the adapter and click handler and
 * starts one UpdateIconAsyncTask per row. Those tasks swap in the real icons by index once each
 * icon is read from, or downloaded into, an "fbo" folder on external storage. The adapter reads
 * both lists by position, so they must stay the same length and order; dismissing the dialog
 * recycles and clears them.
 */
package com.priteza.game.fbo.tiantian;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.priteza.game.fbo.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TiantianDialog extends Dialog {

    private static final String TAG = "TiantianDialog";

    /**
     * Listing endpoint, fetched once per updateView call; the response text goes to
     * JsonUtil.parseResult.
     */
    private static final String URL = "http://api.market.example/market-api/api/sdk?sdk_category=9";
    /**
     * Compile-time switch for the analytics events; while true, every parsed entry logs
     * banner_show and every started download logs banner_download.
     */
    public static final boolean UMENG_EVENT = true;

    /**
     * Event identifiers passed to MobclickAgent.onEvent, each with the entry title and the
     * manifest channel as attributes.
     */
    private static final String banner_show = "tiantian_banner_show";
    private static final String banner_download = "tiantian_banner_download";

    public TiantianDialog(Context context) {
        super(context, R.style.dialog);
    }

    private ListView listView;
    /**
     * Index-aligned with bitmaps: entry i is drawn with bitmap i, both are filled together in
     * onPostExecute and both are emptied together on dismiss.
     */
    private final ArrayList<ItemDetail> details = new ArrayList<ItemDetail>();
    /**
     * At first every slot holds the same placeholder Bitmap instance; each UpdateIconAsyncTask
     * replaces one slot.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
    /**
     * Created only after the listing arrives, so it is null until then.
     */
    private EfficientAdapter adapter;
    /**
     * Replaced on each download started; a download's onPostExecute dismisses whichever instance
     * the field holds at that moment.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qianqian_dialog);
        //设置尺寸
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // The window takes 80% of the display each way; for example, a 1080x1920 display gives a
        // 864x1536 dialog.
        int width = (int) (display.getWidth() * 0.8);
        int height = (int) (display.getHeight() * 0.8);
        getWindow().setLayout(width, height);
        //关闭按钮
        Button btnClose = (Button) findViewById(R.id.qianqian_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //list view
        listView = (ListView) findViewById(R.id.qianqian_list);
        // The fetch is asynchronous, so the list stays empty until onPostExecute installs the
        // adapter.
        updateView();//更新内容
        // Frees icon memory when the dialog closes; an icon task that finishes after this is
        // skipped by its index < bitmaps.size() check.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i(TAG, "on dismiss");
                //取消对话框时，回收bitmap内存
                for (Bitmap bitmap : bitmaps) {
                    bitmap.recycle();
                }
                bitmaps.clear();
                details.clear();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        Log.i(TAG, "dismiss");
    }

    //更新内容
    private void updateView() {
        // The network read runs in doInBackground; parsing, filling the lists and setting up the
        // view run in onPostExecute on the UI thread.
        new AsyncTask<Void, Long, String>() {
            @Override
            protected String doInBackground(Void... arg0) {
                String resultString = null;
                try {
                    resultString = HttpUtils.httpGetString(URL);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return resultString;
            }

            @Override
            protected void onPostExecute(String resultString) {
                Log.i(TAG, String.valueOf(resultString));
                // A null or empty response leaves the list as it was.
                if (resultString == null || resultString.equals("")) return;
                try {
                    ItemResult result = JsonUtil.parseResult(resultString);
                    // Decoded once and shared by every row as its placeholder.
                    Bitmap defaultBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.qianqian_item_default);
                    // Both lists are cleared before refilling so they keep the same length and
                    // index alignment.
                    details.clear();
                    bitmaps.clear();
                    for (ItemDetail d : result.getData()) {
                        details.add(d);
                        bitmaps.add(defaultBitmap);
                        if (UMENG_EVENT) {
                            HashMap<String, String> hashMap = new HashMap<String, String>();
                            hashMap.put("name", d.getTitle());
                            hashMap.put("channel", getUmengChannel());
                            MobclickAgent.onEvent(getContext(), banner_show, hashMap);
                        }
                    }
                    adapter = new EfficientAdapter(getContext());
                    listView.setAdapter(adapter);
                    // A click installs the APK at once if a file named after the title already
                    // exists; otherwise it downloads the file first.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                            final ItemDetail detail = details.get(position);
                            final String url = detail.getApk_url();
                            File dic = new File(Environment.getExternalStorageDirectory(), "fbo");
                            if (!dic.exists()) {
                                dic.mkdir();
                            }
                            // childFile returns null when the title makes the name resolve outside
                            // the folder, for example a title containing "../", and the click then
                            // only shows a failure toast.
                            final File file = childFile(dic, detail.getTitle() + ".apk");
                            if (file == null) {
                                Toast.makeText(getContext(), "下载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Any existing file with this name counts as a finished download and
                            // is installed without fetching it again.
                            if (file.exists()) {
                                Log.i(TAG, "文件存在：" + file.getAbsolutePath());
                                install(file);
                            } else {
                                Log.i(TAG, "文件不存在" + file.getAbsolutePath());
                                String downLoadInfo = "正在下载文件：" + detail.getTitle() + ".apk";
                                progressDialog = new ProgressDialog(getContext());
                                // Indeterminate because the download reports no progress.
                                progressDialog.setIndeterminate(true);
                                progressDialog.setTitle("请稍等");
                                progressDialog.setMessage(downLoadInfo);
                                progressDialog.show();
                                new AsyncTask<String, Long, File>() {
                                    @Override
                                    protected File doInBackground(String... strings) {
                                        File apkFile = null;
                                        try {
                                            // The whole APK is held in memory and written in one
                                            // call; a null or empty body leaves apkFile null,
                                            // which signals failure.
                                            byte[] bytes = HttpUtils.httpGetBytes(url);
                                            if (bytes != null && bytes.length > 0) {
                                                FileOutputStream fos = new FileOutputStream(file);
                                                fos.write(bytes);
                                                fos.flush();
                                                fos.close();
                                                apkFile = file;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return apkFile;
                                    }

                                    @Override
                                    protected void onPostExecute(File result) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        if (result == null) {
                                            Toast.makeText(getContext(), "下载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
                                            // Deletes any partial file so the next click does not
                                            // treat it as a finished download.
                                            file.delete();
                                        } else {
                                            install(result);
                                        }
                                    }
                                }.execute(url);
                                // Logged when the download starts, whatever its outcome, and not
                                // logged for files already on disk.
                                if (UMENG_EVENT) {
                                    HashMap<String, String> hashMap = new HashMap<String, String>();
                                    hashMap.put("name", detail.getTitle());
                                    hashMap.put("channel", getUmengChannel());
                                    MobclickAgent.onEvent(getContext(), banner_download, hashMap);
                                }
                            }
                        }
                    });
                    //获取新的bitmap
                    int size = details.size();
                    for (int i = 0; i < size; i++) {
                        new UpdateIconAsyncTask(i).execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.execute();
    }

    /**
     * Resolves name inside dir and returns it only if its canonical path starts with dir's
     * canonical path plus a separator; with dir X/fbo, "a.apk" gives X/fbo/a.apk, while "../a.apk"
     * gives X/a.apk and returns null. An IOException while resolving paths also returns null.
     */
    private static File childFile(File dir, String name) {
        File file = new File(dir, name);
        try {
            // The trailing separator stops a sibling such as X/fbo2 from passing the prefix test.
            String base = dir.getCanonicalPath() + File.separator;
            if (file.getCanonicalPath().startsWith(base)) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands the APK to the system installer through a VIEW intent with the APK MIME type; NEW_TASK
     * lets startActivity work from a non-Activity context.
     */
    private void install(File file) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        getContext().startActivity(intent);
    }

    //更新icon
    private class UpdateIconAsyncTask extends AsyncTask<Void, Long, Bitmap> {
        private int index;
        private ItemDetail detail;

        private UpdateIconAsyncTask(int index) {
            this.index = index;
            // The entry is taken at construction, on the UI thread, so the background work does
            // not read the shared list.
            this.detail = details.get(index);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            File dic = new File(Environment.getExternalStorageDirectory(), "fbo");
            if (!dic.exists()) {
                dic.mkdir();
            }
            File file = childFile(dic, detail.getTitle() + ".png");
            Bitmap bitmap = null;
            // A null result keeps the placeholder icon.
            if (file == null) {
                return null;
            }
            if (file.exists()) {
                Log.i(TAG, "文件存在:" + file.getAbsolutePath());
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                Log.i(TAG, "文件不存在:" + file.getAbsolutePath());
                try {
                    byte[] bytes = HttpUtils.httpGetBytes(detail.getLogo_url());
                    FileOutputStream fos = new FileOutputStream(file);
                    fos.write(bytes);
                    fos.flush();
                    fos.close();
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                }//try end
            }
            return bitmap;
        }//do in background end

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The index check skips results that arrive after dismiss has cleared the lists; a
            // null bitmap keeps the placeholder.
            if (bitmap != null && index < bitmaps.size()) {
                bitmaps.set(index, bitmap);
                adapter.notifyDataSetChanged();
            }
        }
    }

    //获取Umeng channel
    private String getUmengChannel() {
        String channel = "no channel";
        try {
            PackageManager pm = getContext().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
            e.printStackTrace();
            channel = "no channel";
        }
        return channel;
    }

    //适配器
    private class EfficientAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public EfficientAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return details.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the entry; the click handler reads details
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Inflates only when no recycled view is offered; otherwise the child views cached in
            // the tag are reused, so findViewById is not repeated per row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.qianqian_item, null);
                holder = new ViewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.qianqian_item_img);
                holder.title = (TextView) convertView.findViewById(R.id.qianqian_item_title);
                holder.desc = (TextView) convertView.findViewById(R.id.qianqian_item_desc);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is set on each call because a recycled view still shows the previous
            // row's content.
            holder.icon.setImageBitmap(bitmaps.get(position));
            holder.title.setText(details.get(position).getTitle());
            holder.desc.setText(details.get(position).getDetail());
            return convertView;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView desc;
        }
    }//adapter end
}
