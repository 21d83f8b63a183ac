/*
 * Resolves Android resource ids by type and name within the calling app's package, and loads PNG
 * files from a fixed folder on external storage as bitmaps, drawables and nine-patch drawables.
 * Every typed id getter goes through getResourcesIdByName, which uses Resources.getIdentifier. The
 * styleable getters instead read fields of the package's generated R class by reflection. The
 * image methods build a path under the external storage root and decode it only when storage is
 * mounted and the file exists. Otherwise they return null, and the drawable wrappers pass that
 * null on.
 */
package com.facebook;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Field;

public final class X5ResourcesUtil {

	/**
	 * These strings serve both as the type argument of getIdentifier and as the simple names of
	 * R's inner classes; only STYLEABLE is used by the reflection path.
	 */
	public static final String LAYOUT = "layout";
	public static final String ID = "id";
	public static final String STRING = "string";
	public static final String DRAWABLE = "drawable";
	public static final String STYLE = "style";
	public static final String COLOR = "color";
	public static final String DIMEN = "dimen";
	public static final String ANIM = "anim";
	public static final String STYLEABLE = "styleable";
	public static final String MIPMAP = "mipmap";

	private static int getResourcesIdByName(Context context,
			String resourcesType, String resourcesName) {
		Resources resources = context.getResources();
		int id= resources.getIdentifier(resourcesName, resourcesType,
				context.getPackageName());
		// getIdentifier returns 0 for an unknown name, so a missing resource is only logged, and
		// the caller receives 0 rather than an exception.
		if(0==id){
			Log.e("facebook Res", resourcesName+"资源文件读取不到！");
		}
		return id;
	}

	/**
	 * anim文件名字
	 * 
	 * @param context
	 * @param animName
	 * @return
	 */
	public static int getAnimId(Context context, String animName) {
		return getResourcesIdByName(context, ANIM, animName);
	}

	/**
	 * drawable文件名字
	 * 
	 * @param context
	 * @param drawableName
	 * @return
	 */
	public static int getDrawableId(Context context, String drawableName) {
		return getResourcesIdByName(context, DRAWABLE, drawableName);
	}

	/**
	 * mipmap文件名字
	 * 
	 * @param context
	 * @param mipmapName
	 * @return
	 */
	public static int getMipmapId(Context context, String mipmapName) {
		return getResourcesIdByName(context, MIPMAP, mipmapName);
	}

	/**
	 * layout文件名字
	 * 
	 * @param context
	 * @param layoutName
	 * @return
	 */
	public static int getLayoutId(Context context, String layoutName) {
		return getResourcesIdByName(context, LAYOUT, layoutName);
	}

	/**
	 * view中构件名字
	 * 
	 * @param context
	 * @param viewId
	 * @return
	 */
	public static int getViewId(Context context, String viewId) {
		return getResourcesIdByName(context, ID, viewId);
	}

	/**
	 * 颜色数字（color）名字
	 * 
	 * @param context
	 * @param colorName
	 * @return
	 */
	public static int getColorId(Context context, String colorName) {
		return getResourcesIdByName(context, COLOR, colorName);
	}

	/**
	 * 尺寸数字dimen名字
	 * 
	 * @param context
	 * @param dimen
	 * @return
	 */
	public static int getDimenId(Context context, String dimen) {
		return getResourcesIdByName(context, DIMEN, dimen);
	}

	/**
	 * 字符串数字string名字
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static int getStringId(Context context, String stringName) {
		return getResourcesIdByName(context, STRING, stringName);
	}

	/**
	 * 直接获得字符串string
	 * 
	 * @param context
	 * @param stringName
	 * @return
	 */
	public static String getStringFormResouse(Context context, String stringName) {

		// When the name is unknown the id is 0, so getString throws Resources.NotFoundException
		// instead of returning null.
		return context.getResources().getString(
				getResourcesIdByName(context, STRING, stringName));
	}

	/**
	 * 返回style样式ID
	 * 
	 * @param context
	 * @param styleName
	 * @return
	 */
	public static int getStyleId(Context context, String styleName) {
		return getResourcesIdByName(context, STYLE, styleName);
	}

	/**
	 * Returns the value of the public static field called name in the inner class of <package>.R
	 * whose simple name equals type: an Integer for an index, an int[] for an array. If the class
	 * or field is not found, or reflection fails, the result is null.
	 */
	private static Object getResourceId(Context context, String name, String type) {
		String className=context.getPackageName() + ".R";
		try {
			Class<?> cls = Class.forName(className);
			// 每个class 都有getClasses方法获取其内部的类 返回的是一个Class类型的数组
			Class<?>[] innerClasses = cls.getClasses();
			// 遍历获取所需要的一个类
			for (Class<?> clazz : innerClasses) {
				if (clazz.getSimpleName().equals(type)) {
					// 获取其内部的所有public 的修饰的字段
					Field[] fields = clazz.getFields();
					for (Field f : fields) {
						String fieldName = f.getName();
						if (fieldName.equals(name)) {
							System.out.println(fieldName);
							// The field is static, so get takes a null receiver.
							return f.get(null);// 获取其值
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

			return null;
	}

	/**
	 * return styleable对象
	 * 
	 * @param context
	 * @return
	 */
	public static int getStyleable(Context context, String name) {
		// Unboxing throws NullPointerException when the name is not found, and ClassCastException
		// when the field holds an int[].
		return (Integer) getResourceId(context, name, STYLEABLE);
	}

	public static int[] getStyleableArray(Context context, String name) {
		// Returns null when the name is not found; the cast fails if the field is a plain int.
		return (int[]) getResourceId(context, name, STYLEABLE);
	}

	/**
	 * 获得返回drawable
	 * @param context
	 * @param name
	 * @return
	 */
	public static Drawable getDrawable(Context context, String name) {
		// The file is read as mdpi (160) and scaled to the screen. For example, a 100px wide PNG
		// on a 480dpi screen decodes 300px wide.
		Bitmap bitmap = getBitmap(context, name, DisplayMetrics.DENSITY_DEFAULT);
		if (bitmap != null) {
			return new BitmapDrawable(bitmap);
		}
		return null;
	}
	
	public static NinePatchDrawable getNinePatchDrawable(Context context, String name) {
		// This overload decodes without density options and looks for the file without the
		// "dkmsdk_" prefix. Pixels keep their stored size.
		Bitmap bitmap = getBitmap(name);
		NinePatchDrawable drawable=null;
		if (bitmap != null) {
			// BitmapFactory keeps the chunk only for PNGs that contain compiled nine-patch data.
			byte[] chunk = bitmap.getNinePatchChunk();
			 // new Rect() gives the drawable zero padding.
			 drawable=new NinePatchDrawable(context.getResources(),bitmap, chunk, new Rect(), null);
		}
		return drawable;
		
	}
	
	public static NinePatchDrawable getNinePatchDrawable(Context context, String name,int density) {
		// The density is normalized first, so an unsupported value falls back to mdpi scaling.
		Bitmap bitmap = getBitmap(context,name,filterDensity(density));
		NinePatchDrawable drawable=null;
		if (bitmap != null) {
			byte[] chunk = bitmap.getNinePatchChunk();
			drawable = new NinePatchDrawable(context.getResources(),bitmap,chunk, new Rect(), null);
			
		}
		return drawable;
		
	}

	/**
	 * 过滤density分辨率
	 * @param density
	 * @return
	 */
	private static int filterDensity(int density) {
		int fixDensity;
		// Keeps only the ldpi, mdpi, tvdpi, hdpi, xhdpi and xxhdpi constants. For example, 213
		// passes unchanged, while 420 or 640 becomes 160.
		if(density==DisplayMetrics.DENSITY_HIGH||density==DisplayMetrics.DENSITY_LOW||density==DisplayMetrics.DENSITY_MEDIUM||density==DisplayMetrics.DENSITY_TV||density==DisplayMetrics.DENSITY_XHIGH||density==DisplayMetrics.DENSITY_XXHIGH){
			fixDensity=density;
		}else{
			fixDensity=DisplayMetrics.DENSITY_DEFAULT;
		}
		return fixDensity;
	}

	/**
	 * 获得返回Bitmap
	 * @param context
	 * @param name
	 * @param density
	 * @return
	 */
	public static Bitmap getBitmap(Context context, String name,int density) {
		Bitmap bitmap = null;
		String state = Environment.getExternalStorageState();
		// 如果状态不是mounted，无法读写
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			StringBuilder builder=new StringBuilder();
			// For name "logo" the path is <external root>/dkmgame/resource/dkmsdk_logo.png.
			builder.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath())
					.append(File.separator)
					.append("dkmgame").append(File.separator)
					.append("resource").append(File.separator)
					.append("dkmsdk_").append(name)
					.append(".png");
			
			File file = new File(builder.toString());
			if (file.exists()) {
				BitmapFactory.Options options=new BitmapFactory.Options();
				// decodeFile scales by inTargetDensity / inDensity. For example, with inDensity
				// 240 on a 480dpi screen, a 100px wide file decodes 200px wide.
				options.inDensity=density;
				options.inTargetDensity=context.getResources().getDisplayMetrics().densityDpi;
				// Returns null if the file cannot be decoded as an image.
				bitmap = BitmapFactory.decodeFile(builder.toString(),options);
			}
		}

		return bitmap;
	}
	
	/**
	 * Unlike getDrawable(context, name), this uses the unscaled, unprefixed file. The
	 * Resources-less BitmapDrawable constructor sets the drawable's density from the bitmap, not
	 * from the screen.
	 */
	public static Drawable getDrawable(String name) {
		Bitmap bitmap=getBitmap(name);
		
		if (bitmap != null) {
			return new BitmapDrawable( bitmap);
		}
		return null;
	}

	public static Bitmap getBitmap(String name) {
		Bitmap bitmap = null;
		String state = Environment.getExternalStorageState();
		// 如果状态不是mounted，无法读写
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			StringBuilder builder=new StringBuilder();
			// For name "logo" the path is <external root>/dkmgame/resource/logo.png.
			builder.append(Environment.getExternalStorageDirectory()
					.getAbsolutePath())
					.append(File.separator)
					.append("dkmgame").append(File.separator)
					.append("resource").append(File.separator)
					.append(name)
					.append(".png");
			
			File file = new File(builder.toString());
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(builder.toString());
			}
		}

		return bitmap;
	}
	
	
}
