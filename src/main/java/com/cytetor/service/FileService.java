/*
 * Saves an upload by giving it a fresh 32-character hex id, writing the bytes through IFileStorage
 * and then inserting the p_file row. Deletion removes the stored bytes first, then the row.
 */
package com.cytetor.service;

import com.cytetor.domain.FileInfoBase;
import com.cytetor.storage.IFileStorage;

import java.io.InputStream;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class FileService implements IFileService {
	@Autowired
	JdbcTemplate jdbcTemplate;
	@Autowired
	IFileStorage storage;

	@Override
	public String saveFile(FileInfoBase file, InputStream in) throws Exception {
		file.setId(UUID.randomUUID().toString().replace("-", ""));
		// Storage is written before the insert, so a storage failure stops the method before any
		// p_file row is created.
		storage.save(file.getId(), in);
		jdbcTemplate.update("insert into p_file(id, original_name, file_mime, input_user) values(?,?,?,?)",
				file.getId(), file.getOriginalName(), file.getFileMime(), file.getInputUser());
		return file.getId();
	}

	@Override
	public void deleteFile(String id) throws Exception {
		storage.delete(id);
		jdbcTemplate.update("delete from p_file where id=?", id);
	}
}
