/*
 * Streams an HTTP response body into the file at mPath, then reports success through the inherited
 * onSuccess, or reports an IO-type exception through onException if any step throws.
 */
package com.baidu.lbs.waimai.net.http.task.file;

import android.content.Context;

import app.network.HttpTask;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

import okhttp3.Response;

public class FileDownloadTask extends HttpTask {
	/**
	 * 下载URL
	 */
	public String mUrl;
	
	/**
	 * 保存文件的路径
	 */
	public String mPath;
	
	public FileDownloadTask(HttpCallBack callback, Context context, String url, String path) {
		super(callback, context, url);
		this.mUrl = url;
		this.mPath = path;
	}

	@Override
	public void processResponse(Response response) {
		try {
			// 读取数据流
			InputStream is = response.body().byteStream();

			// 将InputStream数据写入本地
			BufferedOutputStream bos = null;
			try {
				bos = new BufferedOutputStream(new FileOutputStream(mPath));
				byte[] data = new byte[1024];
				int len = 0;
				// read returns -1 at end of stream, which ends the loop. Only the len bytes
				// actually read are written, so a final read of 300 bytes writes 300, not 1024.
				while ((len = is.read(data, 0, 1024)) >= 0) {
					bos.write(data, 0, len);
				}
				// Closing here flushes the buffer. Nulling bos tells the finally block the stream
				// is already closed, so it closes only after an earlier throw.
				bos.close();
				bos = null;
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (Exception ignored) {
					}
				}
			}

			onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			onException(
					HttpCallBack.EXCEPTION_TYPE.EXCEPTION_IO,
					"FILE_DOWNLOAD", e, null);
		}
	}
}
