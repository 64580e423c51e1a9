/*
 * Empty class with no fields or methods; instances carry nothing but their type.
 */
package com.mivaren.jiuyanghealth.evenbus;

public class LoginOutTask {
}
