/*
 * Watches SMS content changes and, on each, reads the newest inbox message to pull out a six-digit
 * code. A code from a message with the expected marker text goes to the handler as message what 1;
 * otherwise an EventBus event tagged sms_receiver is posted.
 */
package app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;

//布署短信监听
public class SmsObserver extends ContentObserver {
    public Context context;
    public Handler handler;
    public SmsObserver(Context context, Handler handler) {
        super(handler);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // Changes on the raw SMS uri are ignored; any other uri triggers the inbox read.
        if (uri.toString().equals("content://sms/raw")){
            return;
        }
        Uri inboxUri = Uri.parse("content://sms/inbox");
        Cursor c = context.getContentResolver().query(inboxUri, null, null, null, "date desc");
        if (c != null){
            if (c.moveToFirst()){
                String body = c.getString(c.getColumnIndex("body"));
                // The first run of six digits wins, even inside a longer number: in "1234567" the
                // code is "123456".
                Pattern pattern = Pattern.compile("(\\d{6})");
                Matcher matcher = pattern.matcher(body);
                if (matcher.find()&&body.contains("示例公司"))
                {
                    String code = matcher.group(0);
                    handler.obtainMessage(1,code).sendToTarget();
                }else {
                    EventBus.getDefault().post(new Object(), "sms_receiver");
                }
            }
            c.close();
        }
    }
}
