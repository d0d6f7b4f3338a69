/*
 * Plain holder for one search result; every field keeps its raw JSON string.
 */
package com.solvedor.a4shared.shared4music;

public class ESearchModel
{
    public String title;
    public String artwork_url;
    public String duration;
    public String original_content_size;
    public String stream_url;
}
