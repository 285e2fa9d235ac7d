/*
 * Wraps native codec calls from MyApplication.sJniApi with Base64 at the edges. encrypt and
 * encodeDev return NO_WRAP Base64 strings for request fields, while decrypt decodes a Base64
 * payload and passes it through the native decoder. The two test helpers do the same with key
 * bytes supplied by the caller. encrypt and decrypt share the static key, and each public method
 * but the test helpers writes to the shared logger.
 */
package app.crypto;

import android.text.TextUtils;
import android.util.Base64;

import com.mytv.base.MyApplication;
import com.mytv.util.Logger;

public class AesCodec {
    /**
     * Static and shared by encrypt and decrypt, taken as bytes in the platform default charset.
     */
    public static byte[] key = "AES_KEY_PLACEHOLDER".getBytes();
    public static Logger log = Logger.getInstance();

    public static String decrypt(String aesEnc){
        // Only chooses the log line: below 1024 characters the whole text is logged, above it just
        // the size in K, for example 3000 characters log as 2K.
        if(!TextUtils.isEmpty(aesEnc)) {
            int size= aesEnc.length();
            if(size< 1024)
                log.d("getDecryptOrg: size:" + size + "B " + aesEnc);
            else
                log.d("getDecryptOrg: size:" + size/1024 + "K ");
        }else {
            log.d("getDecryptOrg: is null");
        }

        // A null aesEnc throws NullPointerException here; an empty one decodes to an empty array.
        byte[] in = Base64.decode(aesEnc.getBytes(), Base64.NO_WRAP);
        String outstring = "";
        byte[] out = MyApplication.sJniApi.decodeAES(key, in);
        try {
            // If the native call returned null, new String throws, the catch absorbs it and
            // outstring stays "".
            outstring = new String(out);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(outstring)) {
            int size= outstring.length();
            if(size< 1024)
                log.d("getDecrypt: size:" + size + "B " + outstring);
            else
                log.d("getDecrypt: size:" + size/1024 + "K " + outstring.substring(0,1024));
        }else{
            log.d("getDecrypt: is null");
        }
        return outstring;
    }

    public static String encodeDev(String devstring) {
        // The string's default-charset bytes go to the native call, and a null devstring throws
        // NullPointerException.
        byte[] bytes = devstring.getBytes();
        String base64 = Base64.encodeToString(MyApplication.sJniApi.get_dev(null,bytes), Base64.NO_WRAP);
        log.d("");
        return base64;
    }

    public static String encrypt(String orgstring, String devstring) {
        byte[] in = orgstring.getBytes();
        byte[] dev = devstring.getBytes();
        // The dev bytes go to the native encoder along with the key, and NO_WRAP keeps line breaks
        // out of the form value.
        String aesEn = Base64.encodeToString(MyApplication.sJniApi.encodeAES(key, dev, in), Base64.NO_WRAP);
        log.d("");
        return aesEn;
    }

    public static String testEncrypt(String des,String encring) {
        return  Base64.encodeToString(MyApplication.sJniApi.testencodeByAES(des.getBytes(), encring.getBytes()), Base64.NO_WRAP);
    }

    public static String testDecrypt(String des,String encring) {
        String outstring = "";
        // An empty or null encring returns "" without calling the native decoder.
        if (!TextUtils.isEmpty(encring)) {
            byte[] out = MyApplication.sJniApi.testdecodeByAES(des.getBytes(), Base64.decode(encring.getBytes(), Base64.NO_WRAP));
            outstring = new String(out);
        }
        return outstring;
    }


}
