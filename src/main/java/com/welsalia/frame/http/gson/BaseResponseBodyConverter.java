/*
 * Turns a Retrofit response body into T by reading it once as a string and checking its JSON
 * envelope. Code 200 sends the whole string to the Gson TypeAdapter, and any other code throws
 * BaseException with code and msg. Malformed JSON or a missing code or msg throws BaseException
 * with a fixed message.
 */
package com.welsalia.frame.http.gson;

import com.welsalia.frame.http.BaseException;
import com.welsalia.frame.rxbase.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public class BaseResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private static final int CODE_SUCCESS = 200;
    private final TypeAdapter<T> adapter;

    BaseResponseBodyConverter(TypeAdapter<T> adapter) {
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws java.io.IOException {
        String response = value.string();

        LogUtil.d("OkHttpUtils convert1234=>"+response);
        try {
             JSONObject jsonObject = new JSONObject(response);
             LogUtil.d("OkHttpUtils convert123=>"+ new Gson().toJson(jsonObject));
            int code = jsonObject.getInt("code");
            LogUtil.e("code=>" + code);
            String msg = jsonObject.getString("msg");
            LogUtil.e("msg=>" + msg);
            if (CODE_SUCCESS == code) {
                LogUtil.e("****解析json信息****");
                LogUtil.e(response);
                // The adapter gets the full envelope text, not a nested data field.
                return adapter.fromJson(response);
            } else {
                msg = jsonObject.getString("msg");
                throw new BaseException(code, msg);
            }
        } catch (JSONException error) {
            LogUtil.e("解析json错误信息=>" + error.getMessage());
            error.printStackTrace();
            throw new BaseException("解析数据失败");
        } finally {
            // Runs on success, rejection and parse failure alike, so the body is released on every
            // path.
            value.close();
        }
    }
}
