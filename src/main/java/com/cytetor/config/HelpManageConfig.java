/*
 * Binds the help.manage.* properties. filePath defaults to the relative directory "upload", and
 * LocalFileStorage writes files there.
 */
package com.cytetor.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

@Data
@Component
@ConfigurationProperties(prefix = "help.manage")
public class HelpManageConfig {
	private String name;
	private String logo;
	private String filePath = "upload";
}
