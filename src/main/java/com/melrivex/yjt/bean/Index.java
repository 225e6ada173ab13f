package com.melrivex.yjt.bean;

/**
 * An entry of the weather reply's index array; nothing reads its fields.
 */
public class Index {
}
