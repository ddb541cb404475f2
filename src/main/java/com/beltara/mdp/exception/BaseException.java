package com.beltara.mdp.exception;

/**
 * A failure of an open-API call that the caller has to handle.
 */
public class BaseException extends Exception {
}
