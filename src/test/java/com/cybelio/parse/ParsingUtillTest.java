/*
 * Checks that ParsingUtill's two request methods, the SOAP post and the GET, return null once the
 * service has stopped, rather than returning the answer from an earlier successful call.
 */
package com.cybelio.parse;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cybelio.stubs.CEODBService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParsingUtillTest {

	@Rule
	public final TestRule service = com.cybelio.TestSupport.service();

	/**
	 * A SOAP envelope asking for AllDistrictGraphReport with starttime 9 and PhaseNo 5.
	 */
	private static final String ENVELOPE = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
			+ "<soap:Body><AllDistrictGraphReport xmlns=\"http://tempuri.org/\"><starttime>9</starttime><PhaseNo>5</PhaseNo>"
			+ "</AllDistrictGraphReport></soap:Body></soap:Envelope>";
	/**
	 * A report of the same family requested by GET, with its parameters in the query string.
	 */
	private static final String URL = "http://www.election-service.example/CEODBService.asmx/AllPCGraphReport?starttime=9&PhaseNo=5";

	@Test
	public void aFailedRequestGivesNullAndNotTheLastAnswer() {
		ParsingUtill parsing = new ParsingUtill();
		// Both calls succeed first, so the parser has already handled a good answer.
		assertNotNull(parsing.StartParssing(ENVELOPE));
		assertNotNull(parsing.startGetParssing(URL));
		// Stopping the service partway through the test makes the next requests fail.
		CEODBService.stop();
		assertNull(parsing.StartParssing(ENVELOPE));
		assertNull(parsing.startGetParssing(URL));
	}
}
