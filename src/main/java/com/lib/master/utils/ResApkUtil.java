/*
 * Works with a resource APK shipped in assets. It copies the APK once into the app's files
 * directory, then reads it without installing it. getIdsFromType loads the APK's R inner class
 * through a DexClassLoader and maps field names to int ids. getUnInstalledResource builds a
 * Resources over the APK through a reflectively created AssetManager, using the host's display
 * metrics and configuration. Both read from getApkPath, so copyAssetsFile2Store must have run
 * first; their failures are printed and yield an empty map or null.
 */
package com.lib.master.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lib.master.constance.Constance;
import com.master.utils.LogUtil;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ResApkUtil {
	private Context context;
	private String apkName;

	public ResApkUtil(Context context, String apkName) {
		this.context = context;
		this.apkName = apkName;
	}

	private String getApkPath() {
		return context.getFilesDir().getAbsolutePath() + "/" + apkName;
	}

	/**
	 * Returns null when the asset cannot be opened or decoded.
	 */
	public static Bitmap getBitmapFromAssets(Context context, String name) {
		Bitmap bitmap = null;
		try {
			InputStream is = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
		}
		return bitmap;
	}

	/**
	 * 将assets目录中的apk文件复制到应用files目录，已存在则跳过; 复制失败时删除不完整的文件
	 * 
	 * @throws IOException
	 */
	public void copyAssetsFile2Store() throws IOException {
		File file = new File(getApkPath());
		// An existing file is taken as a finished copy and left untouched.
		if (!file.exists()) {
			file.createNewFile();
			LogUtil.d("开始复制:" + getApkPath());
			try (InputStream is = context.getAssets().open(apkName);
					OutputStream os = new FileOutputStream(file)) {
				byte[] bytes = new byte[1024];
				int length;
				while ((length = is.read(bytes)) > 0) {
					os.write(bytes, 0, length);
				}
				os.flush();
			} catch (IOException e) {
				// Deleting the partial file keeps the next call from seeing it and skipping the
				// copy.
				file.delete();
				throw e;
			}
		}
	}

	public Map<String, Integer> getIdsFromType(String rType) {
		Map<String, Integer> ids = new HashMap<String, Integer>();
		File fileDir = context.getDir("dex", Context.MODE_PRIVATE);
		String localCodeCache = fileDir.getAbsolutePath();
		// Optimized dex output goes to the private "dex" directory, and the host class loader is
		// the parent. A new loader is built on every call.
		DexClassLoader loader = new DexClassLoader(getApkPath(), localCodeCache, null, context.getClassLoader());
		try {
			// 加载插件中的R内部类
			Class<?> client = loader.loadClass(String.format("%s.R$%s", Constance.RES_APK_PACKAGE_NAME, rType));
			Field[] fields = client.getDeclaredFields();// 获取所有字段
			for (Field field : fields) {// 遍历保存id到ids集合中
				if (field.getType() != int.class) continue;// 如styleable中的int数组
				int id = field.getInt(new Object());// 静态字段，传入的对象被忽略
				String name = field.getName();
				ids.put(name, id);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		return ids;
	}

	/**
	 * 获取未安装apk资源
	 */
	public Resources getUnInstalledResource() {
		try {
			Class<?> AssetManagerClass = Class.forName("android.content.res.AssetManager");
			Object AssetManager = AssetManagerClass.newInstance();
			Method addAssetPath_method = AssetManagerClass.getDeclaredMethod("addAssetPath", String.class);
			// addAssetPath is not part of the public SDK, so it is looked up and invoked
			// reflectively to point the new AssetManager at the copied APK.
			addAssetPath_method.invoke(AssetManager, getApkPath());

			Resources res = context.getResources();
			// The constructor is matched on the runtime classes of the host's metrics and
			// configuration, so the plugin resources resolve for the same screen and locale.
			Constructor<Resources> resources_constructor = Resources.class.getConstructor(AssetManagerClass, res.getDisplayMetrics().getClass(), res
					.getConfiguration().getClass());
			Resources resources = resources_constructor.newInstance(AssetManager, res.getDisplayMetrics(), res.getConfiguration());

			return resources;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return null;
	}

}
