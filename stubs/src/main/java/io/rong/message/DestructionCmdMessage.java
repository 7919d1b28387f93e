// Stand-in for RongCloud's IM SDK: command that burns the listed messages (by UId) on the other side.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:BurnCmd", flag = MessageTag.NONE)
public class DestructionCmdMessage extends MessageContent {
    private final List<String> burnMessageUIds = new ArrayList<>();

    public DestructionCmdMessage() {
    }

    public DestructionCmdMessage(byte[] data) {
        try {
            JSONArray uids = new JSONObject(new String(data, StandardCharsets.UTF_8)).getJSONArray("uids");
            for (int i = 0; i < uids.length(); i++) {
                burnMessageUIds.add(uids.getString(i));
            }
        } catch (JSONException e) {
            burnMessageUIds.clear();
        }
    }

    public List<String> getBurnMessageUIds() {
        return burnMessageUIds;
    }

    @Override
    public byte[] encode() {
        try {
            return new JSONObject().put("uids", new JSONArray(burnMessageUIds)).toString()
                    .getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            return new byte[0];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(burnMessageUIds);
    }
}
