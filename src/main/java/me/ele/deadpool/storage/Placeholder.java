/*
 * Empty public class with no members in the storage package.
 */
package me.ele.deadpool.storage;

public class Placeholder {
}
