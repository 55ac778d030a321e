/*
 * Loads a text file from the app's assets through the given Context and returns its whole content
 * as one string, decoding it as UTF-8 line by line.
 */
package app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 只能读取assets下的文件
 */
public class AssetReader
{
    public static String readAsset (Context context, String fileName)
    {
        InputStream is;
        try
        {
            is = context.getAssets().open(fileName);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // A missing or unopenable asset gives null rather than an empty string, so callers
            // must check for null.
            return null;
        }
        InputStreamReader isr = null;
        try
        {
            isr = new InputStreamReader(is, "utf-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            return null;
        }
        BufferedReader br = new BufferedReader(isr);
        String line;
        StringBuilder builder = new StringBuilder("");
        try
        {
            // Every line gets a trailing newline, so the result ends with one even if the file
            // does not; a read error midway returns whatever lines were collected so far.
            while ((line = br.readLine()) != null)
                builder.append(line).append("\n");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return builder.toString();
    }
}
