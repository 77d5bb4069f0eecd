// Stand-in for the Taobao sign-in session of the Baichuan login SDK (the fields the app reads; the
// app also sends the whole object as JSON).
package com.ali.auth.third.core.model;

public class Session {
    public String openId;
    public String nick;
    public String userid;
}
