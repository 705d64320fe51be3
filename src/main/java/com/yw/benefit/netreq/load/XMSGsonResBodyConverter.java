/*
 * Retrofit response converter that unwraps an encrypted envelope. It reads the body as text,
 * decrypts the data field, rebuilds a plain JSON envelope and maps it to the requested type. The
 * shared CommonUtil Gson builds an intermediate JsonData, and the Gson passed in does the final
 * mapping. Error codes short-circuit into a bare JsonData that carries only a code and a message.
 */
package com.yw.benefit.netreq.load;

import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.yw.benefit.utils.CommonUtil;
import com.yw.benefit.utils.Utils;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Converter;

final class XMSGsonResBodyConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;

    XMSGsonResBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String response = value.string();
            if(CommonUtil.Companion.getMDebug()){
                Log.i("YOUYATAG","DDD:convert-data:"+response);
            }
            JSONObject jsonObjectAll = new JSONObject(response);
            // A 401 reply may lack data, so an empty data field is added here and getString below
            // does not throw for it.
            if (jsonObjectAll.getInt("code") == 401) {
                if (!jsonObjectAll.has("data")) {
                    jsonObjectAll.put("data", "");
                }
            }
            // Any other reply that lacks data or message makes getString throw, and the catch
            // turns that into a RuntimeException.
            String json = jsonObjectAll.getString("data");
            json=Utils.CBCDecrypt(json, CommonUtil.Companion.getAECKEY());

            String message =jsonObjectAll.getString("message").replace("\n","");
            // Empty decrypted text, or the literal null, becomes 0 so the data slot below is still
            // valid JSON. The decrypted text is spliced in unquoted, so it must itself be JSON.
            if(json.isEmpty()||json.equals("null")){
                json="0";
            }
            // For code 200, message ok and decrypted {"a":1}, this yields
            // {"code":200,"message":"ok","data":{"a":1}}.
            String contJ="{\"code\":"+jsonObjectAll.getInt("code")+",\"message\":\""+message+"\",\"data\":"+json+"}";
            if(CommonUtil.Companion.getMDebug()){
                Log.i("YOUYATAG","DDD:data-contJ:"+contJ);
            }
            JsonData jsonData = CommonUtil.Companion.getGson().fromJson(contJ, JsonData.class);
            if (jsonData.getData()==null) {
                jsonData.setData(jsonData.getMessage());
            }
            int contCode = jsonData.getCode();
            // Codes other than 200 and 0 return a new JsonData holding only the code and message,
            // cast unchecked to T, so callers expecting another type must check the code first.
            if(contCode != 200 && contCode != 0) {
                JsonData jsonDataMess=new JsonData();
                jsonDataMess.setMessage(jsonData.getMessage());
                jsonDataMess.setCode(contCode);
                return (T) jsonDataMess;
            }else{
                // The success path round-trips JsonData through JSON text so the converter's own
                // Gson can map it to the target type.
                return gson.fromJson(CommonUtil.Companion.getGson().toJson(jsonData), type);
            }
        } catch (Exception e) {
            // Every failure, whether from parsing or decrypting, becomes a RuntimeException
            // carrying only the message. The finally block closes the body in both outcomes.
            throw new RuntimeException(e.getMessage());
        } finally {
            value.close();
        }
    }
}
