/*
 * Checked exception with no extra state; only the implicit no-argument constructor exists.
 */
package cn.com.evteria.basetool.exception;

public class EInvalidException extends Exception {

    private static final long serialVersionUID = 1L;

}
