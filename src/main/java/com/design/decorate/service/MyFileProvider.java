/*
 * FileProvider subclass that adds no behaviour of its own.
 */
package com.design.decorate.service;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
