/*
 * Boots the Spring Boot application, with auto-configuration and the component scan rooted at the
 * com.cytetor package.
 */
package com.cytetor;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class HelpEasyUIApplication {
	public static void main(String[] args) {
		SpringApplication.run(HelpEasyUIApplication.class, args);
	}
}
