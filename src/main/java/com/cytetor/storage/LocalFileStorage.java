/*
 * Stores each file under the configured filePath directory, named by its id, and creates the
 * directory when needed.
 */
package com.cytetor.storage;

import com.cytetor.config.HelpManageConfig;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LocalFileStorage implements IFileStorage {
	@Autowired
	HelpManageConfig helpManageConfig;

	@Override
	public void save(String id, InputStream in) throws IOException {
		Path dir = Files.createDirectories(Paths.get(helpManageConfig.getFilePath()));
		// Files.copy without options throws FileAlreadyExistsException when the id is already
		// taken, so existing bytes are never overwritten.
		Files.copy(in, dir.resolve(id));
	}

	@Override
	public void delete(String id) throws IOException {
		// A missing file is ignored, so deleting the same id twice does not fail.
		Files.deleteIfExists(Paths.get(helpManageConfig.getFilePath(), id));
	}
}
