/*
 * Generic envelope for the server's JSON replies: a result code, a message and a typed data
 * payload. JsonResponseBodyConverter parses into it and relies on isSuccessful to decide whether
 * to throw.
 */
package com.zalronia.lib_common.http;

import com.google.gson.Gson;
import com.zalronia.lib_common.base.BaseBean;

/**
 * 接口数据格式
 * 1.code ':' '200' 则为请求成功,data ':' '{...}' 为数据内容
 * 2.msg  ':' '' 消息
 */
public class HttpResponse<Data> extends BaseBean {
    /**
     * code : 200
     * data : {}
     * msg :
     */

    public int code;
    public String msg;
    public Data data;

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    /**
     * Reserializes data with a fresh default Gson, and returns an empty string when data is null.
     */
    public String getDataJsonStr(){
        if(data!=null){
            return new Gson().toJson(data);
        }else
        return "";
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccessful(){
        return code == HttpException.RESULT_SUC;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
