/*
 * Contract for writing and removing file bytes keyed by an id.
 */
package com.cytetor.storage;

import java.io.IOException;
import java.io.InputStream;

public interface IFileStorage {
	void save(String id, InputStream in) throws IOException;

	void delete(String id) throws IOException;
}
