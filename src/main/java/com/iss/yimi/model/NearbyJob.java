/*
 * Holds one job entry: company id and nick, a JobDetail, tags, update time, cash info, a distance
 * and a viewed flag that only setPast changes. The JSONObject constructor reads the ids and
 * distance from the top level and the other fields from the nested job object. Both JSONArray
 * fields are transient, and writeObject and readObject carry them as JSON text.
 */
package com.iss.yimi.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyJob implements Serializable {
	
	private String qiye_id;
	private String qiye_nick;
	private JobDetail job;
	/**
	 * Transient: this field skips default serialization and readObject rebuilds it from text.
	 */
	private transient JSONArray tags;
	private String update_time;
	private transient JSONArray cashInfo;
	
	
	
	
	private double distance;


	boolean isPast;		//表明此职位是否在浏览记录（已看过）

	public NearbyJob() {
	}

	public JSONArray getCashInfo() {
		return cashInfo;
	}

	public double getDistance() {
		return distance;
	}

	public JobDetail getJob() {
		return job;
	}

	public String getQiye_id() {
		return qiye_id;
	}

	public String getQiye_nick() {
		return qiye_nick;
	}

	public JSONArray getTags() {
		return tags;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public boolean isPast() {
		return isPast;
	}

	public void setCashInfo(JSONArray cashInfo) {
		this.cashInfo = cashInfo;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setJob(JobDetail job) {
		this.job = job;
	}

	public void setPast(boolean isPast) {
		this.isPast = isPast;
	}

	public void setQiye_id(String qiye_id) {
		this.qiye_id = qiye_id;
	}

	public void setQiye_nick(String qiye_nick) {
		this.qiye_nick = qiye_nick;
	}

	public void setTags(JSONArray tags) {
		this.tags = tags;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public NearbyJob(JSONObject jData){
		this.qiye_id = jData.optString("qiye_id");
		this.qiye_nick = jData.optString("qiye_nick");
		// jData must contain a "job" object, because jJob is used directly below. JobTagItem,
		// update_time and cash_info come from that nested object, not from the top level.
		JSONObject jJob = jData.optJSONObject("job");
		this.job = new JobDetail(jJob);
		this.tags = jJob.optJSONArray("tags");
		this.update_time = jJob.optString("update_time");
		this.cashInfo = jJob.optJSONArray("cash_info");
		// optDouble yields NaN when distance is absent or not numeric, so check with Double.isNaN
		// before using it.
		this.distance = jData.optDouble("distance");
	}

	/**
	 * After the default fields, tags and then cashInfo are written as JSON strings, or as null
	 * when unset. readObject reads them back in exactly this order, so any change here must be
	 * mirrored there.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(tags == null ? null : tags.toString());
		out.writeObject(cashInfo == null ? null : cashInfo.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		String t = (String) in.readObject();
		String c = (String) in.readObject();
		try {
			tags = t == null ? null : new JSONArray(t);
			cashInfo = c == null ? null : new JSONArray(c);
		} catch (JSONException e) {
			// Stored text that does not parse as a JSON array surfaces as an IOException.
			throw new IOException(e.toString());
		}
	}

}
