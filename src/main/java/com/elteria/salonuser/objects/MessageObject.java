package com.elteria.salonuser.objects;

/**
 * One chat message: who sent it, the text (or the Storage path of a picture when im is 1, of a voice note when im is
 * 2 or more), and its yyMMddHHmmssSS stamp.
 */
public class MessageObject {
    private String name;
    private String msg;
    private String date;
    private int im;

    public MessageObject(){
    }
    public MessageObject(String name, String msg, String date, int im){
        this.name= name;
        this.msg= msg;
        this.date= date;
        this.im= im;
    }
    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getDate() {
        return date;
    }

    public int getIm() {
        return im;
    }
}
