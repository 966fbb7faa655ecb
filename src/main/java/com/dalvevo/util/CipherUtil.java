/*
 * Wraps the platform JCE ciphers (DES, 3DES in CBC mode, AES in CBC mode, and RSA with an X.509
 * public key) behind static helpers. Each symmetric algorithm has three layers. A String wrapper
 * checks for empty input and converts text with UTF-8 and Base64. A byte[] overload picks the
 * mode. A private cipherXxx method validates sizes and runs the JCE call. Failures on the
 * symmetric paths end in a log line and a null array, which the String wrappers turn into "". The
 * suffix and one-argument DES helpers use a built-in key decoded from a Base64 byte table on every
 * call.
 */
package com.dalvevo.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
	
	private static final String TAG = CipherUtil.class.getSimpleName();
	
	private static final String AES = "AES";
	private static final String DES = "DES";
	private static final String RSA = "RSA";
	private static final String ALGORITHM_3DES = "desede";
	/**
	 * Full transformation for 3DES, used with an explicit IvParameterSpec in cipher3DES; the key
	 * factory is looked up by the bare algorithm name alone.
	 */
	private static final String TRANSFORMATION_3DES = ALGORITHM_3DES + "/CBC/PKCS5Padding";
	private static final String ALGORITHM_AES = "AES/CBC/PKCS5Padding";
	private static final String ALGORITHM_RSA = "RSA/None/PKCS1Padding";
	
	/**
	 * Used for every String-to-byte conversion in both directions, for data, keys and IVs alike,
	 * so a key typed as text gives its UTF-8 bytes.
	 */
	private static final Charset CHARSET = Charset.forName("UTF-8");
	
	// 默认密钥（Base64编码）
	private static final byte[] encodedKey = new byte[] { 97, 68, 54, 13, 89, 46, 89, 34, 59, 62, 38, 97, 44, 83, 117, 109 };
	// 默认后缀（Base64编码）
	private static final byte[] encodedSuffix = new byte[] { 74, 72, 119, 107, 74, 67, 111, 113, 75, 109, 86, 109, 100, 87, 52, 61 };

    /**
     * DES加密，结果为Base64字符串
     */
    public static String encryptDES(String data, String encryptKey) {
        // TextUtils.isEmpty treats null and "" alike, so either argument missing yields "" without
        // touching the cipher.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(encryptKey)) {
            LogUtil.w(TAG, "Empty data or Empty key in encryptDES");
            return "";
        }

        byte[] bytes = encryptDES(data.getBytes(CHARSET), encryptKey.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        // Base64.DEFAULT inserts a line break every 76 output characters and a trailing newline;
        // trim removes only the trailing one, so long ciphertexts keep inner line breaks.
        return Base64.encodeToString(bytes, Base64.DEFAULT).trim();
    }

    /**
     * DES加密
     */
    public static byte[] encryptDES(byte[] data, byte[] encryptKey) {
        return cipherDES(data, encryptKey, Cipher.ENCRYPT_MODE);
    }

    /**
     * DES解密，输入为Base64字符串
     */
    public static String decryptDES(String data, String decryptKey) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(decryptKey)) {
            LogUtil.w(TAG, "Empty data or Empty key in decryptDES");
            return "";
        }

        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it, so it reaches the caller instead of becoming "".
        byte[] dataByte = Base64.decode(data, Base64.DEFAULT);
        byte[] bytes = decryptDES(dataByte, decryptKey.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        // Trimming means leading or trailing whitespace in the original plaintext does not survive
        // an encrypt/decrypt round trip.
        return new String(bytes, CHARSET).trim();
    }

    /**
     * DES解密
     */
    public static byte[] decryptDES(byte[] data, byte[] decryptKey) {
        return cipherDES(data, decryptKey, Cipher.DECRYPT_MODE);
    }

    /**
     * DES加、解密原始方法
     */
    private static byte[] cipherDES(byte[] data, byte[] key, int mode) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Invalid data in cipherDES");
            return null;
        }
        // DES needs 8 key bytes; longer keys pass, and DESKeySpec reads only the first 8, so
        // "abcdefgh" and "abcdefghXYZ" encrypt identically.
        if (key == null || key.length < 8) {
            LogUtil.w(TAG, "Invalid key in cipherDES");
            return null;
        }

        try {
            DESKeySpec desKeySpec = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(DES);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // Only the algorithm name is given, so mode and padding are the provider's defaults
            // and no IV is supplied; both sides must run on a provider with the same defaults.
            Cipher cipher = Cipher.getInstance(DES);
            cipher.init(mode, secretKey, new SecureRandom());
            return cipher.doFinal(data);
        } catch (Exception e) {
            // Any JCE failure, such as a wrong key or bad padding on decrypt, is logged and mapped
            // to null rather than thrown.
            LogUtil.w(TAG, "Exception in cipherDES", e);
            return null;
        }
    }

    /**
     * 3DES加密，结果为Base64字符串
     */
    public static String encrypt3DES(String data, String encryptKey, String iv) {
        // The IV is required here but its length is checked only later, inside cipher3DES and the
        // JCE.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(iv)) {
            LogUtil.w(TAG, "Empty data , Empty data or Empty IV in encrypt3DES");
            return "";
        }

        byte[] bytes = encrypt3DES(data.getBytes(CHARSET), encryptKey.getBytes(CHARSET), iv.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        return Base64.encodeToString(bytes, Base64.DEFAULT).trim();
    }

    /**
     * 3DES加密
     */
    public static byte[] encrypt3DES(byte[] data, byte[] encryptKey, byte[] iv) {
        return cipher3DES(data, encryptKey, Cipher.ENCRYPT_MODE, iv);
    }

    /**
     * 3DES解密，输入为Base64字符串
     */
    public static String decrypt3DES(String data, String decryptKey, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(decryptKey) || TextUtils.isEmpty(iv)) {
            LogUtil.w(TAG, "Empty data , Empty data or Empty IV in decrypt3DES");
            return "";
        }

        byte[] dataByte = Base64.decode(data, Base64.DEFAULT);
        byte[] bytes = decrypt3DES(dataByte, decryptKey.getBytes(CHARSET), iv.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        return new String(bytes, CHARSET).trim();
    }

    /**
     * 3DES解密
     */
    public static byte[] decrypt3DES(byte[] data, byte[] decryptKey, byte[] iv) {
        return cipher3DES(data, decryptKey, Cipher.DECRYPT_MODE, iv);
    }

    /**
     * 3DES加、解密原始方法
     */
    private static byte[] cipher3DES(byte[] data, byte[] key, int mode, byte[] iv) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Invalid data in cipher3DES");
            return null;
        }
        // DESedeKeySpec needs 24 bytes (three 8-byte DES keys); a 16-byte two-key form is rejected
        // here rather than expanded.
        if (key == null || key.length < 24) {
            LogUtil.w(TAG, "Invalid key in cipher3DES");
            return null;
        }
        if (iv == null || iv.length == 0) {
            LogUtil.w(TAG, "IV missing in cipher3DES");
            return null;
        }

        try {
            DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_3DES);
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // DESede in CBC mode needs an 8-byte IV; any other non-empty length makes cipher.init
            // throw, which the catch below turns into null.
            IvParameterSpec iv_ = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_3DES);
            cipher.init(mode, secretKey, iv_);
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in cipher3DES", e);
            return null;
        }
    }

    /**
     * AES加密，结果为Base64字符串
     */
    public static String encryptAES(String data, String encryptKey, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(encryptKey) || TextUtils.isEmpty(iv)) {
            LogUtil.w(TAG, "Empty data ,Empty key or Empty IV in encryptAES");
            return "";
        }

        byte[] bytes = encryptAES(data.getBytes(CHARSET), encryptKey.getBytes(CHARSET), iv.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        // Unlike the DES and 3DES wrappers, AES uses NO_WRAP, so the output is a single line;
        // decryptAES must decode with the same flag.
        return Base64.encodeToString(bytes, Base64.NO_WRAP).trim();
    }

    /**
     * AES加密
     */
    public static byte[] encryptAES(byte[] data, byte[] encryptKey, byte[] iv) {
        return cipherAES(data, encryptKey, iv, Cipher.ENCRYPT_MODE);
    }

    /**
     * AES解密，输入为Base64字符串
     */
    public static String decryptAES(String data, String decryptKey, String iv) {
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(decryptKey) || TextUtils.isEmpty(iv)) {
            LogUtil.w(TAG, "Empty data ,Empty key or Empty IV in decryptAES");
            return "";
        }

        byte[] dataByte = Base64.decode(data, Base64.NO_WRAP);
        byte[] bytes = decryptAES(dataByte, decryptKey.getBytes(CHARSET), iv.getBytes(CHARSET));

        if (bytes == null || bytes.length == 0) {
            return "";
        }

        return new String(bytes, CHARSET).trim();
    }

    /**
     * AES解密
     */
    public static byte[] decryptAES(byte[] data, byte[] decryptKey, byte[] iv) {
        return cipherAES(data, decryptKey, iv, Cipher.DECRYPT_MODE);
    }

    /**
     * AES加、解密原始方法
     */
    private static byte[] cipherAES(byte[] data, byte[] key, byte[] iv, int mode) {
        if (data == null || data.length == 0) {
            LogUtil.w(TAG, "Empty data in cipherAES");
            return null;
        }
        // The check only sets a minimum. SecretKeySpec uses the whole array, so only 16, 24 or 32
        // bytes give a valid AES key. A 20-byte key passes here, then init throws and null comes
        // back.
        if (key == null || key.length < 16) {
            LogUtil.w(TAG, "Empty key in cipherAES");
            return null;
        }
        // The IV must match the 16-byte AES block exactly, so a wrong length is refused before the
        // cipher is built.
        if (iv == null || iv.length != 16) {
            LogUtil.w(TAG, "Empty IV in cipherAES");
            return null;
        }

        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, AES);
            Cipher cipher = Cipher.getInstance(ALGORITHM_AES);
            cipher.init(mode, keySpec, new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogUtil.w(TAG, "Exception in cipherAES", e);
            return null;
        }
    }

    /**
     * RSA公钥加密，公钥为Base64编码的X.509格式
     */
    public static byte[] encryptRSA(byte[] data, byte[] key) {
        // Unlike the symmetric methods, empty arrays are not rejected here; key must hold the
        // Base64 text of an X.509 SubjectPublicKeyInfo, not raw DER.
        if (data == null) {
            LogUtil.w(TAG, "Empty data in encryptRSA");
            return null;
        }
        if (key == null) {
            LogUtil.w(TAG, "Empty key in encryptRSA");
            return null;
        }

        byte[] keyByteDecode = null;
        // The decode runs outside the try block, so malformed Base64 in the key throws to the
        // caller.
        keyByteDecode = decodeBase64(key);

        if (keyByteDecode == null && keyByteDecode.length <= 0) {
            return null;
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyByteDecode);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            if (rsaPublicKey != null) {
                Cipher cipher = null;
                try {
                    // PKCS#1 v1.5 padding caps the plaintext at the modulus size minus 11 bytes;
                    // with a 2048-bit key that is 256 - 11 = 245 bytes, and longer data fails in
                    // doFinal and returns null. The result is raw bytes, not Base64.
                    cipher = Cipher.getInstance(ALGORITHM_RSA);
                    cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);
                    return cipher.doFinal(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * RSA公钥解密，公钥为Base64编码的X.509格式，密文为Base64编码
     */
    public static byte[] decryptRSA(byte[] data, byte[] key) {
        if (data == null) {
            LogUtil.w(TAG, "Empty data in decryptRSA");
            return null;
        }
        if (key == null) {
            LogUtil.w(TAG, "Empty key in decryptRSA");
            return null;
        }

        byte[] keyByteDecode = null;
        keyByteDecode = decodeBase64(key);

        if (keyByteDecode == null && keyByteDecode.length <= 0) {
            return null;
        }

        try {
            KeyFactory keyFactory = KeyFactory.getInstance(RSA);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(keyByteDecode);
            RSAPublicKey rsaPublicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);

            // Unlike encryptRSA, the ciphertext itself is expected as Base64 and decoded here,
            // inside the try block.
            data = decodeBase64(data);

            if (rsaPublicKey != null) {
                Cipher cipher = null;
                try {
                    cipher = Cipher.getInstance(ALGORITHM_RSA);
                    // Decrypting with a public key only succeeds on data produced with the
                    // matching private key; a mismatch fails in doFinal and yields null.
                    cipher.init(Cipher.DECRYPT_MODE, rsaPublicKey);
                    return cipher.doFinal(data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base64解码
     */
    private static byte[] decodeBase64(byte[] encodeBase64) {
        // Base64.DEFAULT decoding accepts input with line breaks, so wrapped key text works as
        // well.
        return Base64.decode(encodeBase64, Base64.DEFAULT);
    }
	
	/**
	 * The built-in DES key is used here. With empty or null body, encryptDES returns "" and the
	 * result is the suffix alone.
	 */
	public static String encryptSuffix(String body) {
		String encryptBody = encryptDES(body, getDesKey());
        return encryptBody + getSuffix();
	}
	
	public static String decryptSuffix(String body) {
		// Input lacking the suffix is returned unchanged, treated as plaintext; a null body throws
		// here.
		if (!body.endsWith(getSuffix())) {
            return body;
        }

		// replace removes every occurrence of the suffix, not only the trailing one, before the
		// remainder is Base64-decoded and DES-decrypted.
		String bodyWithoutSuffix = body.replace(getSuffix(), "");
        return decryptDES(bodyWithoutSuffix, getDesKey());
	}

    /**
     * Same as encryptDES(String, String) with the built-in key; decryptDES(String) below is its
     * inverse.
     */
    public static String encryptDES(String body) {
        return encryptDES(body, getDesKey());
    }

    public static String decryptDES(String body) {
        return decryptDES(body, getDesKey());
    }

	private static String getDesKey() {
		// Decoded on each call rather than cached; cipherDES needs at least 8 bytes of the decoded
		// text.
		byte[] keyEncode = decodeBase64(encodedKey);
		return new String(keyEncode, CHARSET);
	}
	
	private static String getSuffix() {
		byte[] suffixEncode = decodeBase64(encodedSuffix);
		return new String(suffixEncode, CHARSET);
	}
}
