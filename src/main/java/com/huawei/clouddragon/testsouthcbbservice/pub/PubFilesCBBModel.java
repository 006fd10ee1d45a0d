/*
 * Plain bean for published file information: a base directory, and a map that the class comment
 * describes as file name to digest. Both fields are null until set.
 */
package com.huawei.clouddragon.testsouthcbbservice.pub;

import java.util.Map;

/**
 * 部署代理返回的发布文件信息：文件所在目录，以及文件名到摘要的映射
 */
public class PubFilesCBBModel {
	private String basePath;

	private Map<String, String> files;

	public String getBasePath() {
		return basePath;
	}

	public void setBasePath(String basePath) {
		this.basePath = basePath;
	}

	public Map<String, String> getFiles() {
		return files;
	}

	public void setFiles(Map<String, String> files) {
		this.files = files;
	}
}
