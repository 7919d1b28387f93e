/*
 * Custom IM message content that carries a job card with four string fields: id, name, salary and
 * a preformatted tag line. It converts between three forms using the same four keys in the same
 * order. These are UTF-8 JSON bytes for the wire (the byte constructor and encode), a JSONObject
 * (its constructor and getContent), and a Parcel. Fields default to empty strings and keep that
 * default when a key is absent.
 */
package com.pelvano.common.rongcloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.iss.yimi.util.LogUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value names this content type and must be the same for sender and receiver.
 */
@MessageTag(value = "app:jobmessage", flag = 3)
public class JobMessage extends MessageContent {
    private String job_id = "";
    private String jobName = "";
    private String salary = "";
    private String tagArrStr = "";
    /**
     * Android requires this static CREATOR to rebuild Parcelable instances.
     */
    public static final Parcelable.Creator<JobMessage> CREATOR = new JobMessageCreator();

    public JobMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ;
        }

        // Malformed JSON is only logged, which leaves every field at its empty default. The has()
        // checks keep the default for each missing key, so {"jobName":"X"} sets only jobName.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("job_id")) {
                job_id = jsonObj.optString("job_id");
            }

            if (jsonObj.has("jobName")) {
                jobName = jsonObj.optString("jobName");
            }

            if (jsonObj.has("salary")) {
                salary = jsonObj.optString("salary");
            }

            if (jsonObj.has("tagArrStr")) {
                tagArrStr = jsonObj.optString("tagArrStr");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // These keys are the ones both JSON constructors read, so renaming one here breaks
            // decoding on the other side.
            jsonObj.put("job_id", job_id);
            jsonObj.put("jobName", jobName);
            jsonObj.put("salary", salary);
            jsonObj.put("tagArrStr", tagArrStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // UTF-8 is always supported on Java platforms, so the null branch is not reached in
            // practice.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public JSONObject getContent() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("job_id", job_id);
            obj.put("jobName", jobName);
            obj.put("salary", salary);
            obj.put("tagArrStr", tagArrStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor's read order: job_id, jobName, salary,
        // tagArrStr.
        ParcelUtils.writeToParcel(dest, job_id);
        ParcelUtils.writeToParcel(dest, jobName);
        ParcelUtils.writeToParcel(dest, salary);
        ParcelUtils.writeToParcel(dest, tagArrStr);
    }

    public JobMessage(JSONObject jsonObj) {
        // The whole incoming JSON is logged at warn level before any field is read.
        LogUtil.warn("test", "JobMessage jsonObj:" + jsonObj.toString());
        if (jsonObj.has("job_id")) {
            job_id = jsonObj.optString("job_id");
        }

        if (jsonObj.has("jobName")) {
            jobName = jsonObj.optString("jobName");
        }

        if (jsonObj.has("salary")) {
            salary = jsonObj.optString("salary");
        }

        if (jsonObj.has("tagArrStr")) {
            tagArrStr = jsonObj.optString("tagArrStr");
        }

    }

    public JobMessage(Parcel object) {
        job_id = ParcelUtils.readFromParcel(object);
        jobName = ParcelUtils.readFromParcel(object);
        salary = ParcelUtils.readFromParcel(object);
        tagArrStr = ParcelUtils.readFromParcel(object);
    }
}
