/*
 * Contract for storing an upload's bytes and metadata and for deleting them by id.
 */
package com.cytetor.service;

import com.cytetor.domain.FileInfoBase;

import java.io.InputStream;

public interface IFileService {
	String saveFile(FileInfoBase file, InputStream in) throws Exception;

	void deleteFile(String id) throws Exception;
}
