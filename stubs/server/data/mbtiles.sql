-- Map tiles package zipped at request time as asia_vietnam.mbtiles (downloads/v2/map).
-- Metadata only: the app's map is a stand-in renderer that draws no tiles. Build: sqlite3 asia_vietnam.mbtiles < mbtiles.sql
PRAGMA page_size=512;
CREATE TABLE metadata(name TEXT, value TEXT);
CREATE TABLE tiles(zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB);
CREATE UNIQUE INDEX tile_index ON tiles(zoom_level, tile_column, tile_row);
INSERT INTO metadata VALUES('name','asia_vietnam'),('format','pbf'),('type','baselayer'),('version','3'),
 ('bounds','102.14,8.18,109.47,23.39'),('center','105.8524,21.0287,12'),('minzoom','0'),('maxzoom','14');
