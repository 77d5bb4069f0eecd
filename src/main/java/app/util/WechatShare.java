/*
 * Builds WeChat open SDK share requests for an image or a web page, each carrying a PNG thumbnail
 * and a transaction id made from a type prefix and the current time. The scene comes from the
 * caller, and the request is returned without being sent.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.quarebex.highrebate.R;
import com.quarebex.highrebate.base.MyApplication;

import java.io.ByteArrayOutputStream;

public class WechatShare {

    public static SendMessageToWX.Req buildImageShareRequest(Bitmap bitmap, int scene){
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is an eighth of each side, so a 1080 by 1920 image gives 135 by 240;
        // bitmapToBytes recycles this copy but not the caller's bitmap.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8,
                bitmap.getHeight() / 8, true);
        msg.thumbData = bitmapToBytes(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("img");
        req.message = msg;
        req.scene = scene;
        return req;
    }

    public static SendMessageToWX.Req buildWebpageShareRequest(String url, int scene, String title,
                                                               String description) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // Web page shares always use the launcher drawable as thumbnail, decoded through the
        // application instance.
        Bitmap thumb = BitmapFactory.decodeResource(
                MyApplication.getInstance().getResources(), R.drawable.ic_launcher_three);
        msg.thumbData = bitmapToBytes(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = scene;
        return req;
    }

    public static String createTransactionId(String type) {
        // A null type gives the bare millisecond count; otherwise the prefix is joined directly,
        // as img followed by the digits.
        return type == null ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality 100 is ignored; the bytes are already in output before
        // the optional recycle, so recycling cannot change the result.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
