/*
 * Moves a downloaded libil2cpp.so from the app's external files area into its private "lib"
 * directory, then uses reflection to add that directory to the native library search data of the
 * app's class loader. loadNewIl2CPPLib checks files on disk to decide whether to delete, copy or
 * just register, and then calls initNativeDirectory. That method picks a reflection routine by API
 * level. Each routine reads the pathList object of BaseDexClassLoader, or mLibPaths on very old
 * loaders, and writes back a longer array in which the new directory comes first. Exceptions
 * inside the routines are printed and swallowed, so a failed step leaves the loader's earlier
 * paths in place.
 */
package com.dravalix.xiyou;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import dalvik.system.DexFile;
import dalvik.system.PathClassLoader;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SoLoaderPlugin {
	/**
	 * Log tag shared by every log call in this class.
	 */
	private static String TAG = "unity";

	/**
	 * The checks run in a fixed order. A missing metadata file is checked first. Next, a ".c" file
	 * beside the metadata means the directory is only registered, with no copy. Next, a ".c" file
	 * beside the downloaded library means both files are deleted and nothing is registered. Only
	 * when none of these apply is the library moved.
	 */
	public static void loadNewIl2CPPLib(Context ctx) {
		// getDir creates the private directory if it is missing, so the copy destination's parent
		// exists before copyTo runs.
		File dataDir = ctx.getDir("lib", Context.MODE_PRIVATE);
		String nativeLib = dataDir.getAbsolutePath() + "/libil2cpp.so";
		String nativeDataDir = dataDir.getAbsolutePath();
		String toloadso_path = "";
		String metaDataPath = "";
		try
		{
			// getExternalFilesDir can return null when external storage is unavailable. The
			// resulting exception is caught and the same paths are rebuilt by hand below.
			String dir = ctx.getExternalFilesDir("").getAbsolutePath();
			toloadso_path = dir + "/StreamingAssets/Libs/" + MainActivity.getCPUABI() + "/libil2cpp.so";
			metaDataPath = dir+"/StreamingAssets/Libs/global-metadata.dat";
		}
		catch (Exception e)
		{
			// Fallback paths follow the primary external storage layout, keyed by this app's
			// package name and the ABI that MainActivity reports.
			toloadso_path = "/storage/emulated/0/Android/data/"+ctx.getPackageName()+"/files/StreamingAssets/Libs/"+MainActivity.getCPUABI()+"/libil2cpp.so";
			metaDataPath = "/storage/emulated/0/Android/data/"+ctx.getPackageName()+"/files/StreamingAssets/Libs/global-metadata.dat";

		}
		File soFile = new File(toloadso_path);
		File toFile = new File(nativeLib);
		File metaDatFile = new File(metaDataPath);
		// Without metadata, any previously copied library is removed so no stale copy stays in the
		// private directory, and the class loader is left untouched.
		if(!metaDatFile.exists())
		{
			// no metadata file: a previously copied libil2cpp no longer matches
			if(toFile.exists())
			{
				toFile.delete();
				Log.d(TAG,"metaData文件不匹配，删除il2cpp");
			}

			return;
		}



		// Only the file name changes, so ".../StreamingAssets/Libs/global-metadata.dat" becomes
		// ".../StreamingAssets/Libs/global-metadata.c" in the same folder.
		String globalDat = metaDataPath.replace("global-metadata.dat","global-metadata.c");
		String toloadso_c_path = toloadso_path.replace("libil2cpp.so","libil2cpp.c");

		File soFiledat = new File(globalDat);
		// When this file exists, the private directory is registered as it is, with no copy.
		// Whatever library is already there stays in use.
		if(soFiledat.exists())
		{
			initNativeDirectory(ctx.getApplicationContext(),nativeDataDir);
			return;
		}

		File soFilecpp = new File(toloadso_c_path);
		// This file beside the downloaded library stops the copy. The private copy and the
		// metadata are both deleted, so the next launch returns at the metadata check above.
		if(soFilecpp.exists())
		{
			if(toFile.exists())
				toFile.delete();
			if(metaDatFile.exists())
				metaDatFile.delete();

			Log.d(TAG,"文件没有更新完成，删除重新下");
			return;
		}


		// The downloaded source is deleted only when copyTo returns 0. On any other result it
		// stays for a later attempt. The directory is registered below either way.
		if (soFile.exists()) {
			if (FileUtils.copyTo(toFile, soFile) != 0) {
				Log.d(TAG,"转移文件失败");
			}else{
				soFile.delete();
				Log.d(TAG,"转移成功，删除libs目录下的原文件");
			}
		}
		initNativeDirectory(ctx.getApplicationContext(),nativeDataDir);
	}
	/**
	 * Dispatch by API level. Below M the array-prepend routine runs, exactly M uses the
	 * three-argument makePathElements routine, and N and above use the API 24 routine. Without
	 * BaseDexClassLoader, the mLibPaths field on the loader itself is rewritten instead.
	 */
	public static void initNativeDirectory(Context context,String filepath) {
		if (hasDexClassLoader()) {
			try {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					createNewNativeDirAboveEqualApiLevel14(context, filepath);
				} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
					File file = new File(filepath);
					createNewNativeDirAboveEqual23(file,context);

				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					File file = new File(filepath);
					createNewNativeDirAboveEqualApiLevel24(file,context);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				createNewNativeDirBelowApiLevel14(context, filepath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * Builds an array one slot longer with the new directory at index 0, shifting old entries up
	 * by one. For example, {a, b} becomes {new, a, b}, so the new directory is searched first.
	 */
	private static void createNewNativeDirAboveEqualApiLevel14(Context context, String nativeDir) throws Exception {
		final PathClassLoader loader = (PathClassLoader) context.getClassLoader();
		Object pathList = getPathList(loader);
		Field nativeLibraryDirectories = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
		nativeLibraryDirectories.setAccessible(true);
		File[] oldNativeLibraryDirectories = (File[]) nativeLibraryDirectories.get(pathList);
		File[] newNativeLibraryDirectories = (File[]) Array.newInstance(File.class, oldNativeLibraryDirectories.length + 1);
		Array.set(newNativeLibraryDirectories, 0, new File(nativeDir));
		for (int i = 1; i < newNativeLibraryDirectories.length; i++) {
			Array.set(newNativeLibraryDirectories, i , oldNativeLibraryDirectories[i - 1]);
		}
		nativeLibraryDirectories.set(pathList,newNativeLibraryDirectories);
	}

	/**
	 * Same prepend, applied to the String[] mLibPaths field read directly from the PathClassLoader
	 * instance.
	 */
	private static void createNewNativeDirBelowApiLevel14(Context context, String nativeLibDir) throws NoSuchFieldException, IllegalAccessException {
		PathClassLoader loader = (PathClassLoader) context.getClassLoader();
		Field libPaths = loader.getClass().getDeclaredField("mLibPaths");
		libPaths.setAccessible(true);
		String[] oldLibPathStrings = (String[]) libPaths.get(loader);
		String[] newLibPathStrings = (String[]) Array.newInstance(String.class, oldLibPathStrings.length + 1);
		Array.set(newLibPathStrings, 0, nativeLibDir);
		for (int i = 1; i < newLibPathStrings.length; i++) {
			Array.set(newLibPathStrings, i, oldLibPathStrings[i - 1]);
		}
		libPaths.set(loader,newLibPathStrings);
	}

	private static void createNewNativeDirAboveEqualApiLevel21(Context context, String nativeLibDir) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException, NoSuchMethodException, InvocationTargetException {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


		final PathClassLoader loader = (PathClassLoader) context.getClassLoader();

		Object pathList = getPathList(loader);

		Field systemNativeLibraryDirectories = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
		systemNativeLibraryDirectories.setAccessible(true);

		List<File> oldSystemNativeLibraryDirectories = (List<File>) systemNativeLibraryDirectories.get(pathList);
		// The new directory is appended to the live system list object, and the same list is
		// written back.
		oldSystemNativeLibraryDirectories.add(new File(nativeLibDir));
		systemNativeLibraryDirectories.set(pathList,oldSystemNativeLibraryDirectories);
		Field nativeLibraryDirectories = pathList.getClass().getDeclaredField("nativeLibraryDirectories");
		nativeLibraryDirectories.setAccessible(true);
		ArrayList<File> oldLibPathStringList = (ArrayList<File>) nativeLibraryDirectories.get(pathList);
		oldLibPathStringList.add(new File(nativeLibDir));
		nativeLibraryDirectories.set(pathList,oldLibPathStringList);

		Class localClass = Class.forName("dalvik.system.DexPathList$Element");
		Constructor localConstructor = localClass.getConstructor(new Class[] { File.class, Boolean.TYPE, File.class, DexFile.class });

		Field nativeLibraryPathElements = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
		nativeLibraryPathElements.setAccessible(true);


		Object[] paths = (Object[])nativeLibraryPathElements.get(pathList);

		Object[] newPaths = (Object[]) Array.newInstance(localClass, paths.length + 1);

		try {
			if (localConstructor != null) {
				Array.set(newPaths, 0,localConstructor.newInstance(new File(nativeLibDir), true, null, null));
				nativeLibraryPathElements.set(pathList,newPaths);
			}

		} catch (IllegalArgumentException e)
		{
			// Fallback when the Element constructor rejects its arguments.
			// nativeLibraryDirectories already holds the appended directory, so the elements are
			// rebuilt from that whole list.
			Method methodMakePathElements = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
			methodMakePathElements.setAccessible(true);
			Object objectMakePathElements = methodMakePathElements.invoke(null, oldLibPathStringList);
			nativeLibraryPathElements = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
			nativeLibraryPathElements.setAccessible(true);
			nativeLibraryPathElements.set(pathList, objectMakePathElements);
		}
		catch (InstantiationException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Builds the list [new directory, system directories...] and turns it into path elements with
	 * makePathElements(List, File, List). It then puts those elements in front of the existing
	 * nativeLibraryPathElements.
	 */
	private static void createNewNativeDirAboveEqual23(File nativeLibDir,Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
		PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
		Object pathList = getPathList(classLoader);
		// getPathList throws if the field is missing. It returns null only if the field holds
		// null, and this guard covers that case.
		if (pathList == null) {
			return;
		}
		try {
			Method makePathElements;
			makePathElements = pathList.getClass().getDeclaredMethod("makePathElements", List.class, File.class, List.class);
			makePathElements.setAccessible(true);
			List<IOException> suppressedExceptions = new ArrayList<>();
			List<File> libDirs = new ArrayList<>();
			libDirs.add(nativeLibDir);
			libDirs = new ArrayList<File>(libDirs);

			Field systemNativeLibraryDirectories = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
			systemNativeLibraryDirectories.setAccessible(true);
			List<File> directories = (List) systemNativeLibraryDirectories.get(pathList);
			Log.i(TAG, "systemNativeLibraryDirectories " + directories);
			libDirs.addAll(directories);
			// The File argument is the list's first entry, which is the new directory added above.
			Object addElements = makePathElements.invoke(classLoader,libDirs, libDirs.get(0), suppressedExceptions);
			Log.i(TAG, "makePathElements " + addElements);

			Field pathElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
			pathElementsField.setAccessible(true);
			Object pathElements = pathElementsField.get(pathList);
			Log.i(TAG, "nativeLibraryPathElements " + pathElements);

			// combineArray puts its second argument first, so the newly made elements precede the
			// existing ones.
			Object allFileNames = combineArray(pathElements,addElements);
			pathElementsField.set(pathList, allFileNames);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	private static void createNewNativeDirAboveEqualApiLevel24(File nativeLibDir,Context context) throws IllegalAccessException, NoSuchFieldException, ClassNotFoundException {
		PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
		Object pathList = getPathList(classLoader);
		if (pathList == null) {
			return;
		}
		try {
			Method makePathElements;
			// API 26 and above use the one-argument makePathElements. API 24 and 25 use the form
			// that also takes a suppressed-exception list and the loader.
			boolean findApi = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
			if (findApi) {
				makePathElements = pathList.getClass().getDeclaredMethod("makePathElements", List.class);
			} else {
				makePathElements = pathList.getClass().getDeclaredMethod("makePathElements", List.class, List.class, ClassLoader.class);
			}
			makePathElements.setAccessible(true);
			List<IOException> suppressedExceptions = new ArrayList<>();
			List<File> libDirs = new ArrayList<>();
			libDirs.add(nativeLibDir);
			libDirs = new ArrayList<File>(libDirs);

			Field systemNativeLibraryDirectories = pathList.getClass().getDeclaredField("systemNativeLibraryDirectories");
			systemNativeLibraryDirectories.setAccessible(true);
			List<File> directories = (List) systemNativeLibraryDirectories.get(pathList);
			Log.i(TAG, "systemNativeLibraryDirectories " + directories);
			libDirs.addAll(directories);
			Object addElements;
			if (findApi) {
				addElements = makePathElements.invoke(classLoader, libDirs);
			} else {
				addElements = makePathElements.invoke(classLoader, libDirs, suppressedExceptions, classLoader);
			}
			Log.i(TAG, "makePathElements " + addElements);

			Field pathElementsField = pathList.getClass().getDeclaredField("nativeLibraryPathElements");
			pathElementsField.setAccessible(true);
			Object pathElements = pathElementsField.get(pathList);
			Log.i(TAG, "nativeLibraryPathElements " + pathElements);

			Object allFileNames = combineArray(pathElements,addElements);
			pathElementsField.set(pathList, allFileNames);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Result component type comes from tail. Indices below headLength copy head, and the rest copy
	 * tail shifted down. For example, with head length 2 and tail length 3, sum is 5 and i = 3
	 * takes tail[1]. A head element that is not assignable to that type makes Array.set throw
	 * IllegalArgumentException.
	 */
	private static Object combineArray(Object tail, Object head)
	{
			Class<?> clazz = tail.getClass().getComponentType();
			Log.i(TAG, "localClass " + clazz);
			int headLength = Array.getLength(head);
			int tailLength = Array.getLength(tail);
			int sum = headLength + tailLength;
			Object result = Array.newInstance(clazz, sum);
			// elements of head first, then those of tail
			for(int i= 0;i<sum;i++)
			{
				if(i < headLength)
					Array.set(result,i,Array.get(head,i));
				else
					Array.set(result,i,Array.get(tail,i-headLength));
			}
			return result;
	}

	/**
	 * The field is looked up on BaseDexClassLoader itself because getDeclaredField does not see
	 * inherited fields, and PathClassLoader inherits pathList.
	 */
	private static Object getPathList(Object baseDexClassLoaderObject)
			throws NoSuchFieldException, IllegalAccessException,
			ClassNotFoundException {

		return getField(baseDexClassLoaderObject, Class.forName("dalvik.system.BaseDexClassLoader"),"pathList");
	}

	/**
	 * setAccessible is needed because the fields read through here are private framework fields.
	 */
	private static Object getField(Object obj, Class<?> cl, String field) throws NoSuchFieldException, IllegalAccessException {
		Field localField = cl.getDeclaredField(field);
		localField.setAccessible(true);
		return localField.get(obj);
	}

	/**
	 * Returns false only when BaseDexClassLoader cannot be loaded. That case selects the mLibPaths
	 * routine.
	 */
	private static boolean hasDexClassLoader() {
		boolean hasDexClassLoader = true;
		try {
			Class.forName("dalvik.system.BaseDexClassLoader");
		} catch (ClassNotFoundException e) {
			hasDexClassLoader = false;
		}
		return hasDexClassLoader;
	}
}
