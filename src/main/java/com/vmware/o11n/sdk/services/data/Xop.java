/*
 * Declares an empty public class with no fields or methods.
 */
package com.vmware.o11n.sdk.services.data;

public class Xop {

}
