package com.beltara.mdp.exception;

/**
 * No token, a token the server refuses (HTTP 401), or a refresh that failed.
 */
public class UnauthorizedException extends BaseException {
}
