/*
 * Lets the user test image loading: the input box is prefilled from a sample address passed
 * through Utils.convertURLNew, the load button fetches the entered address on a new background
 * thread, and the resulting bitmap is posted to a local handler that sets it on the ImageView. The
 * clear button empties the view. The page has no text for copying, so updateContent returns null
 * and the base class stores nothing.
 */
package com.baidu.iwm.wmopm.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.iwm.wmopm.R;
import com.baidu.iwm.wmopm.utils.Utils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件描述：图片加载界面
 */
public class OMImgLoadFragment extends OMBasicFragment {

    private TextView btn;
    private TextView btnClear;
    private ImageView imageView;
    private EditText editText;

    private static final String SAMPLE_URL = "http://img.example/pb/7bf17009766a6adf2a1425ac4173715ff6@w_300,h_300,s_2,cf_1,l_1,q_100";

    @Override
    int getLayoutResource() {
        return R.layout.fragment_om_imageload;
    }

    @Override
    void initView() {
        imageView = (ImageView) mViewGroup.findViewById(R.id.img_load_view);
        editText = (EditText) mViewGroup.findViewById(R.id.input_box);
        btn = (TextView) mViewGroup.findViewById(R.id.load_img_btn);
        btnClear = (TextView) mViewGroup.findViewById(R.id.clear_img_btn);
        editText.setText(Utils.convertURLNew(SAMPLE_URL, 1000, 1000));
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.setImageBitmap(null);
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty address only shows a toast; no thread is started.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(getActivity(), "地址为空", Toast.LENGTH_SHORT).show();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the main thread because getURLimage blocks on the network;
                            // the image view is touched only from the handler.
                            Bitmap image = getURLimage(editText.getText().toString());
                            // 发送消息，更新UI
                            Message msg = new Message();
                            // The message is sent even when the fetch failed and image is null;
                            // the handler then leaves the current image as it is.
                            msg.what = 0;
                            msg.obj = image;
                            handler.sendMessage(msg);
                        }
                    }).start();
                }
            }
        });
    }

    @Override
    String updateContent() {
        return null;
    }

    /**
     *根据图片地址加载图片
     * @param url  图片地址
     * @return   将图片封装到bitmap中
     */
    public Bitmap getURLimage(String url) {
        // Stays null for an empty address, on any exception such as a malformed URL, connection
        // failure or timeout, and when BitmapFactory cannot decode the stream.
        Bitmap bmp = null;
        if(TextUtils.isEmpty(url)) {
            return bmp;
        }
        try {
            URL myurl = new URL(url);
            // 获得连接
            HttpURLConnection conn = (HttpURLConnection) myurl.openConnection();
            // Six seconds for connecting only; no read timeout is set.
            conn.setConnectTimeout(6000);//设置超时
            conn.setDoInput(true);
            conn.setUseCaches(false);//不缓存
            conn.connect();
            InputStream is = conn.getInputStream();//获得图片的数据流
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        }catch(Exception e){
            e.printStackTrace();
        }

        return bmp;
    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                // Code 0 is the only code this handler acts on; it is separate from the shared OM
                // handler in the base class.
                case 0:
                    if (msg.obj != null) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        imageView.setImageBitmap(bitmap);
                    }
                    break;
            }
        }
    };
}
