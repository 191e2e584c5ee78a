/*
 * Registers an empty Spring bean with no state or behaviour.
 */
package com.cytetor;

import org.springframework.stereotype.Component;

@Component
public class TranscodeBuilder {
}
