/*
 * JAXB data class for a Session document whose single id element holds the session identifier; the
 * no-argument constructor serves JAXB when reading.
 */
package com.vmware.o11n.sdk.services.data;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Session")
public class Session {

	private String id;

	public Session() {

	}

	public Session(String id) {
		this.id = id;
	}

	@XmlElement(name = "id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
