/*
 * Holds one file part for a multipart upload: its file name, field name, content type and content
 * bytes. One constructor reads the whole file into memory and the other takes bytes already in
 * hand. MultipartPoster reads the name and type, then sends either the file or the bytes when it
 * writes the request body.
 */
package com.lanrobex.convertpdf.NetworkTransmission;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FormFile {

	private File file;
	private String fileName;
	private String fieldName;
	private String contentType = "application/msword"; //Content-Type
	private byte[] bytes ;
	private InputStream inputStream;
	
	
	/**
	 * Reads the file to its end into bytes; if it cannot be opened or read, bytes stays null and
	 * the error is only printed.
	 */
	public FormFile(String filename, File file, String fieldName, String contentType){

		this.fileName = filename;
		this.fieldName = fieldName;
		this.file = file;
		try {
			this.inputStream = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(10240);
			try {
				byte[] bb = new byte[1024];
				int x = 0;
				
				while ((x = this.inputStream.read(bb)) != -1) {
					bos.write(bb, 0, x);
				}
				this.inputStream.close();
				this.bytes = bos.toByteArray();
				

			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Passing a null contentType keeps the application/msword default.
		if(contentType!=null) this.contentType = contentType;
	}
	
	public FormFile(String filename, byte[] bytes, String fieldName, String contentType){
		this.bytes = bytes;
		this.fileName = filename;
		this.fieldName = fieldName;
		if(contentType!=null) this.contentType = contentType;
	}
	
	

	public File getFile() {
		return file;
	}

	/**
	 * Sets the file name sent in the form part.
	 * @param fileName
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * After the file constructor this stream has already been read to the end and closed; after
	 * the bytes constructor it is null.
	 */
	public InputStream getInputStream() {
		
		return this.inputStream;
	}

	/**
	 * Sets the form field name.
	 * @param fieldName
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Sets the content type of the form part.
	 * @param contentType
	 */
	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getBytes() {
		return this.bytes;
	}

	public String getFileName() {
		return fileName;
	}

	public String getFieldName() {
		return fieldName;
	}

	public String getContentType() {
		return contentType;
	}

}
