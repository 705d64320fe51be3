/*
 * Result type of the three firevalue calls; declares no fields.
 */
package com.yw.benefit.entity.common;

public class ActiveFireValue {
}
