/*
 * Declares an empty class with no fields or methods.
 */
package com.cybelio.parse;

public class ARODetailsSetGet {

}
