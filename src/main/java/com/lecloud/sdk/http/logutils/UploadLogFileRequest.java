/*
 * Describes an upload of one log file as an HttpUploadRequest: a fixed HTTPS endpoint, query
 * parameters copied from the FileUploadModel given to the constructor, and the file at the model's
 * log path as the one upload entry. No headers or client parameters are supplied, the body is not
 * form data, and the response is passed through unchanged.
 */
package com.lecloud.sdk.http.logutils;

import android.net.Uri;

import com.lecloud.sdk.http.entity.HttpUploadFile;
import com.lecloud.sdk.http.request.HttpUploadRequest;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UploadLogFileRequest extends HttpUploadRequest {
	private FileUploadModel model;

	public UploadLogFileRequest(FileUploadModel model) {
		this.model = model;
	}

	@Override
	public Uri.Builder buildUrl() {
		Uri.Builder builder = new Uri.Builder();
		builder.scheme("https");
		builder.authority("log.sdk-service.example");
		builder.path("/sdk/tl_error/");
		return builder;
	}

	@Override
	public Map<String, String> buildUrlParameter() {
		Map<String, String> parameter = new HashMap<String, String>();
		// Each value is read from the model; time is a number turned into its decimal string.
		parameter.put("uuid", model.getUuid());
		parameter.put("url", model.getUrl());
		parameter.put("domain", model.getDomain());
		parameter.put("streamname", model.getStreamname());
		parameter.put("manufacture", model.getManufacture());
		parameter.put("device", model.getDevice());
		parameter.put("cpu", model.getCpu());
		parameter.put("os", model.getOs());
		parameter.put("package",model.getPack());
		parameter.put("state", model.getState());
		parameter.put("time", String.valueOf(model.getTime()));
		parameter.put("ver", model.getVer());
		return parameter;
	}

	@Override
	public Object parseData(Object source) {
		return source;
	}

	@Override
	public Map<String, String> buildHttpHeadParameter() {
		return null;
	}

	@Override
	public Map<String, String> buildHttpClientParameter() {
		return null;
	}

	@Override
	public boolean isFormData() {
		return false;
	}

	@Override
	public ArrayList<HttpUploadFile> buildUploadFile() {

		// The file is opened and closed once as a probe; a failure is only printed and the file is
		// still returned in the list.
		HttpUploadFile upLoadFile = new HttpUploadFile(model.getLogPath());
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(upLoadFile);
			inputStream.available();
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ArrayList<HttpUploadFile> files = new ArrayList<HttpUploadFile>();
		files.add(upLoadFile);
		return files;
	}

}
