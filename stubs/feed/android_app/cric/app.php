{
  "Live": [
    {"title": "Live: Final Day", "icon": "http://videofeed.example/red.png", "id": "1", "detail": "https://www.example.com/live/final-day", "vid": "", "type": "url"},
    {"title": "Live: Nets Session", "icon": "http://videofeed.example/blue.png", "id": "2", "detail": "", "vid": "nets0000001", "type": "video"}
  ],
  "Trending": [
    {"title": "Last Over Finish", "icon": "http://cricket-feed.example/green.png", "id": "3", "detail": "", "vid": "lastover001", "type": "video"},
    {"title": "Match Report", "icon": "http://cricket-feed.example/orange.png", "id": "4", "detail": "https://www.example.com/report", "vid": "", "type": "url"}
  ],
  "Popular": [
    {"title": "Top Ten Catches", "icon": "http://videofeed.example/blue.png", "id": "5", "detail": "", "vid": "catches0010", "type": "video"},
    {"title": "Record Innings", "icon": "http://videofeed.example/green.png", "id": "6", "detail": "https://www.example.com/record", "vid": "", "type": "url"}
  ],
  "Funny": [
    {"title": "Bloopers", "icon": "http://videofeed.example/orange.png", "id": "7", "detail": "", "vid": "bloopers001", "type": "video"},
    {"title": "Coming Soon", "icon": "http://videofeed.example/red.png", "id": "8", "detail": "", "vid": "", "type": "text"}
  ]
}
