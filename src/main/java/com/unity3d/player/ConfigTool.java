/*
 * Reads text and binary assets for the Unity player through one shared instance that is created on
 * first use. InitConfigData loads the JSON asset dataconfig.txt into the public DataConfig string.
 * GetConfigData parses that string again on every lookup, so InitConfigData must run first. init
 * reads dataconfig2.txt and compares its "hash" field with an MD5 of its "data" field plus a
 * caller key, using the hex helpers. Asset names may carry an "!/assets/" prefix, which is
 * stripped. GetFileDescriptor and GetBytes copy an asset into the cache directory once and read it
 * from there.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTool {
	/**
	 * Raw JSON text of dataconfig.txt, which GetConfigData parses; it stays null until
	 * InitConfigData succeeds.
	 */
	public String DataConfig;
	/**
	 * Asset checked by init; this is not the file behind DataConfig.
	 */
	final String FILE_NAME = "dataconfig2.txt";
	private static final String TAG = "DataConfig";
	private String DataFileName = "dataconfig.txt";
	static ConfigTool instance;
	/**
	 * Creates the instance on the first call, and later calls return that same object, so all
	 * callers share DataConfig.
	 */
	public static ConfigTool getInstance() {
		if (instance == null) {
			instance = new ConfigTool();
		}
		return instance;
	}
	
	/**
	 * Hashes the string's bytes in the platform default charset and returns 32 uppercase hex
	 * characters through byte2hex.
	 */
	public String encryptToMD5(String content) {
		byte[] digest = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(content.getBytes());
			digest = md5.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return byte2hex(digest);
	}

	/**
	 * Decodes the first 16 hex characters of message into 8 bytes through hex2byte, then decrypts
	 * them with DES under key. The plaintext becomes a String in the default charset, and
	 * exceptions are only printed.
	 */
	public String decryptByDES(SecretKey key, String message) {

	byte[] cipherByte = null;

	SecureRandom sr = new SecureRandom();
	try {
		Cipher cipher = Cipher.getInstance("DES");
		cipher.init(Cipher.DECRYPT_MODE, key, sr);
		cipherByte = cipher.doFinal(hex2byte(message));
	} catch (Exception e) {
		e.printStackTrace();
	}

	return new String(cipherByte);
}

/**
 * Writes each byte as two hex digits, padding a single digit with a leading zero, then uppercases
 * the result: bytes {10, -1} give "0a" + "ff", which becomes "0AFF".
 */
public String byte2hex(byte[] b) {

	String hs = "";
	String stmp = "";

	for (int n = 0; n < b.length; n++) {
		stmp = Integer.toHexString(b[n] & 0XFF);
		if (stmp.length() == 1) {
			hs = hs + "0" + stmp;
		} else {
			hs = hs + stmp;
		}
	}
	return hs.toUpperCase();
}

/**
 * Always yields exactly 8 bytes, two characters per byte. buff must hold at least 16 characters,
 * and anything after the first 16 is ignored.
 */
public byte[] hex2byte(String buff) {
	byte[] bytes = new byte[8];
	byte[] hexDigits = buff.getBytes();
	for (int i = 0; i < 8; i++) {
		bytes[i] = uniteBytes(hexDigits[2 * i], hexDigits[2 * i + 1]);
	}
	return bytes;
}

/**
 * The first character becomes the high nibble and the second the low one. For 'A','F', 10 shifted
 * left by 4 gives 0xA0, and XOR 15 gives 0xAF, which is -81 as a byte. A non-hex character makes
 * Byte.decode throw NumberFormatException.
 */
public static byte uniteBytes(byte src0, byte src1) {
	byte b0 = Byte.decode("0x" + new String(new byte[] { src0 }))
			.byteValue();
	b0 = (byte) (b0 << 4);
	byte b1 = Byte.decode("0x" + new String(new byte[] { src1 }))
			.byteValue();
	return (byte) (b0 ^ b1);
}

	/**
	 * Returns without any effect if the asset cannot be opened; otherwise it reads the whole file
	 * and hands the text to initConfig.
	 */
	public void init(Context context, String key) {
		String datastring = null;
		InputStream inStream = null;
		try {
			AssetManager assetManager = context.getAssets();
			inStream = assetManager.open(FILE_NAME);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		datastring = readTextFile(inStream);
		initConfig(datastring, key);
	}

	/**
	 * Expects a JSON object with string fields "hash" and "data". If "hash" differs from the MD5
	 * of data with key appended, both values are logged. Malformed JSON or a missing field only
	 * prints a stack trace.
	 */
	private void initConfig(String datastring2, String key) {
	
		JSONObject rootObject;
		try {
			rootObject = new JSONObject(datastring2);
			String targetmd5 = rootObject.getString("hash");
			String dataString = rootObject.getString("data");
			if (!targetmd5.equals(encryptToMD5(dataString + key))) {
				String handerData = encryptToMD5(dataString + key);
				Log.e(TAG, "dataString md5:" + handerData 
						+ " != hase: " + targetmd5);
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces DataConfig with the full text of dataconfig.txt. If the asset cannot be opened,
	 * DataConfig keeps its previous value.
	 */
	public void InitConfigData(Context context) {
		String datastring = null;
		InputStream inStream = null;
		try {
			AssetManager assetManager = context.getAssets();
			inStream = assetManager.open(DataFileName);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		datastring = readTextFile(inStream);
		DataConfig = datastring;
	}

	
	/**
	 * Returns the string stored under key. Bad JSON and an absent key both end in "", with the raw
	 * DataConfig text logged.
	 */
	public String GetConfigData(String key)
	{
		JSONObject rootObject;
		try {
			rootObject = new JSONObject(DataConfig);
			return rootObject.getString(key);
		} catch (JSONException e) {
			Log.e(TAG, "dataconfig:" + DataConfig);
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns the asset's whole text, or "" when it cannot be opened.
	 */
	public String ReadText(Context context,String FileName)
	{
		InputStream inStream = null;
		try {
			AssetManager assetManager = context.getAssets();
			inStream = assetManager.open(FileName);
		} catch (IOException e) {
			Log.e(TAG, "ReadText");
			e.printStackTrace();
			return "";
		}
		String configinfo = readTextFile(inStream);
		try {
			inStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return configinfo;
	}

	/**
	 * Copies the stream in 1024-byte chunks and closes it. A read error is swallowed, and whatever
	 * was read before it is returned. Bytes are decoded with the platform default charset.
	 */
	private String readTextFile(InputStream inputStream) {
	
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		byte buf[] = new byte[1024];
		int len;
		try {
			while ((len = inputStream.read(buf)) != -1) {
				outputStream.write(buf, 0, len);
			}
			outputStream.close();
			inputStream.close();

		} catch (IOException e) {

		}

		return outputStream.toString();
	}
	
	/**
	 * Each line becomes one JSON array element with its line terminator stripped. An empty file
	 * gives "[]", as does a missing one.
	 */
	public String GetText(Context context, String name) {
		JSONArray textArray = new JSONArray();
		try {
			InputStream is = GetInputStream(context,name);
			// A null stream means the asset could not be opened.
			if (is == null) {
				return textArray.toString();
			}
			BufferedReader br = new BufferedReader(new InputStreamReader(is));

			String line;
			while((line = br.readLine()) != null) {
				textArray.put(line);
			}
			br.close();
		} catch (IOException e) {
			Log.d(TAG, "Exception : " + e.toString());
		}

		return textArray.toString();
	}
	
	/**
	 * Returns null instead of throwing when the asset is missing. The caller owns the stream and
	 * must close it.
	 */
	public InputStream GetInputStream(Context context, String name) {
		String path = CheckAbsolutePath(name);

		AssetManager am = context.getAssets();
		InputStream is = null;
		try {
			is = am.open(path);
		} catch (IOException e) {
			Log.d(TAG, "Exception : " + e.toString());
		}
		return is;
	}

	// Turns an "...apk!/assets/xyz" style path into the asset-relative "xyz"
	private static String CheckAbsolutePath(String name) {
		final String PATH = "!/assets/";
		// For "base.apk!/assets/cfg/a.json" the index lands just past the marker, giving
		// "cfg/a.json". A name without the marker comes back unchanged.
		int index = name.indexOf(PATH);
		if (index != -1) {
			index += PATH.length();
			name = name.substring(index, name.length());
		}
		return name;
	}

	/**
	 * Reads the cached copy made by GetFileDescriptor with a single read call into an array sized
	 * from the descriptor. Returns null when the descriptor cannot be made or the read fails.
	 */
	public byte[] GetBytes(Context context, String name) {
		try {
			AssetFileDescriptor fd = GetFileDescriptor(context, name);
			if (fd == null) {
				return null;
			}
			FileInputStream fis = fd.createInputStream();
			// The descriptor was built with an unknown length, so getLength reports the cached
			// file's own size.
			byte[] bytes = new byte[(int) fd.getLength()];
			fis.read(bytes);
			fis.close();
			fd.close();
			return bytes;
		} catch (IOException e) {
			Log.d(TAG, "Exception : " + e.toString());
		}

		return null;
	}

	/**
	 * Serves the asset from a copy under the cache directory and copies it only when that file is
	 * missing, so later calls reuse the first copy. The descriptor is read-only and starts at
	 * offset 0; any IOException gives null.
	 */
	public AssetFileDescriptor GetFileDescriptor(Context context, String name) {
		name = CheckAbsolutePath(name);

		try {
			File file = new File(context.getCacheDir(), name);

			if (!file.exists()) {
				// Names with subfolders need those folders created under the cache directory
				// before the copy can write the file.
				file.getParentFile().mkdirs();
				CopyToCacheFile(context, name, file);
			}

			ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
			return new AssetFileDescriptor(fd, 0L, AssetFileDescriptor.UNKNOWN_LENGTH);
		} catch (IOException e) {
			Log.d(TAG, "Exception : " + e.toString());
		}

		return null;
	}

	/**
	 * Overwrites file with the asset's bytes. The nested finally still closes the output stream if
	 * closing the input throws.
	 */
	private void CopyToCacheFile(Context context, String name, File file) throws IOException {
		InputStream is = context.getAssets().open(name);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file, false);
			byte[] buf = new byte[1024];
			int count;
			while ((count = is.read(buf)) != -1) {
				fos.write(buf, 0, count);
			}
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}
	}
}
