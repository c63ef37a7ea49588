/*
 * Static helpers that read and write files in the app's private files directory through Context,
 * either as text decoded with a charset name from StringCipher.decode or as Java-serialized
 * objects. Each of the four read and write methods catches every exception, so callers learn of
 * failure only through the fallback value: an empty string from readText, null from readObject,
 * and nothing at all from the two writers. exists2 checks a path built from the files directory,
 * and delete removes a file by its bare name.
 */
package me.ele.deadpool.storage;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

import me.ele.deadpool.StringCipher;

public class FileHelper {

    // 读
    public static String readText(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);    // 打开输入流
            InputStreamReader isr = new InputStreamReader(fis,
                    StringCipher.decode(""));

            // The char buffer is sized from the byte count the stream reports as available, and
            // one read call fills it.
            char[] input = new char[fis.available()];
            isr.read(input);
            isr.close();
            fis.close();

            String ills = new String(input);
            return ills;
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        // Reached after any exception, including a missing file, so a missing file and an empty
        // file look the same to callers.
        return "";
    }

    public static Object readObject(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);    // 打开输入流
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Returns whatever object graph writeObject stored under this name; the caller must
            // cast it to the expected type.
            Object object = (Object) ois.readObject();
            ois.close();
            fis.close();
            return object;
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
        // null means the file was missing, unreadable or not a valid serialized stream.
        return null;
    }

    public static void writeObject(Context context, String fileName, Object object) {
        try {
            // MODE_PRIVATE without MODE_APPEND replaces any existing content of the file rather
            // than adding to it.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);

            ObjectOutputStream oos = new ObjectOutputStream(fos);
            // The object must implement Serializable; a NotSerializableException is an IOException
            // and is caught by the blocks below.
            oos.writeObject(object);
            oos.flush();
            oos.close();

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }

    // 写入
    public static void writeText(Context context, String fileName, String content) {
        try {
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);     // 若这个文件不存在，会在/data/data/应用的包名/files/下创建一个

            // The charset name comes from the same StringCipher.decode call as in readText, so
            // text written here reads back unchanged there.
            OutputStreamWriter osw = new OutputStreamWriter(fos,
                    StringCipher.decode(""));

            osw.write(content);
            osw.flush();
            fos.flush();

            osw.close();
            fos.close();
        } catch (FileNotFoundException e) {
        } catch (UnsupportedEncodingException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }

    public static boolean exists2(Context context, String fileName) {
        // The file name is joined to the absolute files directory with a string from
        // StringCipher.decode between them, so fileName is taken as relative to that directory.
        String FILE = context.getFilesDir().getAbsolutePath()
                + StringCipher.decode("") + fileName;

        boolean result = new File(FILE).exists();
        return result;
    }

    public static boolean delete(Context context, String fileName) {
        // deleteFile returns false when the file did not exist or could not be removed.
        boolean result = context.deleteFile(fileName);
        return result;
    }

}
