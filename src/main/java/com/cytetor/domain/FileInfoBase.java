/*
 * Metadata of a stored file; FileService assigns the id when saving.
 */
package com.cytetor.domain;

import lombok.Data;

@Data
public class FileInfoBase {
	private String id;
	private String originalName;
	private String inputUser;
	private String fileMime;
}
