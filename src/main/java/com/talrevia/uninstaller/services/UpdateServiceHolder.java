/*
 * Operation codes written to and read from the operation extra; both differ from 0, the
 * missing-extra default.
 */
package com.talrevia.uninstaller.services;

class UpdateServiceHolder {
    static final int OPERATION_UPDATE_APP = 2;
    static final int OPERATION_UPDATE_ALL = 1;
}
