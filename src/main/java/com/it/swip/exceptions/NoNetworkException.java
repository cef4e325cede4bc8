package com.it.swip.exceptions;

import java.io.IOException;

/**
 * Исключение для ситуации, когда сети нет либо не работает
 */
public class NoNetworkException extends IOException {
}
