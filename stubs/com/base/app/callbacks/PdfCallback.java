package com.base.app.callbacks;

/**
 * Stand-in for the PDF writer's callback interface, which no registry serves: told when a PDF
 * file has been written, or that writing failed.
 */
public interface PdfCallback
{
    void onSuccess(String path);

    void onFailure();
}
